// Stand-in for the ads service's AdSize: the width and height asked for an ad.
package com.google.android.gms.ads;

public class AdSize {

    public AdSize(int width, int height) {
    }
}
