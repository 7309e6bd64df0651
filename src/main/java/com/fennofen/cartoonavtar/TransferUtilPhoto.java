package com.fennofen.cartoonavtar;

import android.graphics.Bitmap;

/**
 * Hands the captured avatar from HomeActivity to FinalSaveActivity.
 */
public class TransferUtilPhoto {

    public static Bitmap bitmap1;
}
