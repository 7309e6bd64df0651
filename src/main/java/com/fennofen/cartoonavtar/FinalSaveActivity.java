/*
 * Shows the bitmap held in TransferUtilPhoto.bitmap1 and writes it as a PNG into the app's
 * external pictures directory. A toast then reports the file path or the error. HomeActivity must
 * set the bitmap before this activity starts, because onCreate reads it twice.
 */
package com.fennofen.cartoonavtar;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the avatar that HomeActivity captured and writes it as a PNG file.
 */
public class FinalSaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_save);
        ImageView finalImage = (ImageView) findViewById(R.id.final_image);
        finalImage.setImageBitmap(TransferUtilPhoto.bitmap1);

        String message;
        try {
            // createTempFile inserts a unique part between "avatar" and ".png", so each save makes
            // a new file instead of overwriting the last one.
            File file = File.createTempFile("avatar", ".png",
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality value of 100 has no effect here.
                TransferUtilPhoto.bitmap1.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closing in finally releases the stream even when compress fails; an IOException
                // from close is caught below like one from creating the file.
                out.close();
            }
            message = "Saved to " + file.getPath();
        } catch (IOException e) {
            message = "Could not save: " + e.getMessage();
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
