/*
 * Launches MainActivity, idles the main looper and writes its screen to target/screens/main.png.
 * It then taps Start, builds HomeActivity from the intent that tap recorded, and writes home.png.
 * Nothing is asserted; the test fails only if a screen cannot be built, drawn or written.
 */
package com.fennofen.cartoonavtar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the launcher activity, a tap on Start, then the editor that
 * this opens. Each screen is written to target/screens/. Run with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        write(main, "main");
        main.findViewById(R.id.start).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Building from the recorded intent gives HomeActivity the same intent a real launch
        // would.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        write(home, "home");
    }

    /**
     * Renders the window's decor view into a bitmap of its laid-out size. Bitmap.createBitmap
     * throws if that width or height is zero.
     */
    private static void write(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File dir = new File("target/screens");
        // The path is relative to the working directory. mkdirs returns false without failing when
        // the directory already exists, and a second run overwrites the same PNGs.
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
        screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Wrote " + new File(dir, name + ".png").getAbsolutePath());
    }
}
