/*
 * Robolectric tests that drive the app the way a user would. They open the editor from
 * MainActivity, switch pager pages, tap grid items, and check the drawable or colour filter each
 * avatar layer ends up with. They also cover saving, navigation, analytics and the stored layer.
 * Native graphics mode makes drawing produce real pixels, so the saved PNG can be compared with a
 * fresh render of the avatar. The helpers open, page, tap, layer and resId hold the steps the
 * tests share.
 */
package com.fennofen.cartoonavtar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.Tracker;
import com.google.common.util.concurrent.MoreExecutors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.Map;

import helper.AppConfig;
import helper.SettingManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's jobs, driven from the launcher activity as a user would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    @Test
    public void startOpensTheEditor() {
        // setup() runs create, start, resume and visible, so the Start button is laid out and can
        // be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start).performClick();
        // getNextStartedActivity returns the intent recorded by startActivity; the target activity
        // is not launched.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorOpensWithPagesLayersAndAnalytics() {
        HomeActivity home = open();
        assertTrue((home.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNotNull(home.getSupportActionBar());
        TabLayout tabs = (TabLayout) home.findViewById(R.id.tabLayout);
        String[] titles = home.getResources().getStringArray(R.array.titlename);
        // There is one tab per editor page, 0 to 10, titled in order from R.array.titlename.
        assertEquals(11, tabs.getTabCount());
        for (int i = 0; i < 11; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        ViewGroup frame = (ViewGroup) home.findViewById(R.id.imoji_frame);
        // The frame holds one ImageView per RIDS row, and each starts on its row's first drawable.
        assertEquals(10, frame.getChildCount());
        for (int i = 0; i < 10; i++) {
            assertEquals(AppConfig.RIDS[i][0], resId(layer(home, i)));
        }
        // Save stays hidden until the background page is shown.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.save).getVisibility());
        ViewGroup ads = (ViewGroup) home.findViewById(R.id.rl_nativeAdContainer);
        assertTrue(ads.getChildAt(0) instanceof NativeExpressAdView);
        Tracker tracker = ((Controller) home.getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
        // Checks the first hit the tracker recorded: its type comes from the screen-view builder
        // and its screen name from the tracker's own fields.
        Map<String, String> hit = tracker.sentHits.get(0);
        assertEquals("screenview", hit.get("&t"));
        assertEquals("Male Makeup Screen", hit.get("&cd"));
    }

    @Test
    public void partPagesShowAndSetTheirLayerRow() {
        HomeActivity home = open();
        // Each pair is {page, RIDS row}. Pages 1, 2, 3, 9 and 10 are left out because they tint
        // layers or set more than one view.
        int[][] pageToLayer = {{0, 1}, {4, 3}, {5, 4}, {6, 5}, {7, 6}, {8, 8}};
        for (int[] pair : pageToLayer) {
            int[] row = AppConfig.RIDS[pair[1]];
            GridView grid = page(home, pair[0]);
            assertEquals(row.length, grid.getCount());
            // Taps the last item so an off-by-one or a mixed-up row shows. For example, page 4 has
            // 5 items, so the test taps index 4 and expects eyes5 on layer 3.
            int k = row.length - 1;
            assertEquals(row[k], resId((ImageView) tap(grid, k)));
            assertEquals(row[k], resId(layer(home, pair[1])));
        }
    }

    @Test
    public void hairPageSetsBackAndFrontHair() {
        HomeActivity home = open();
        GridView grid = page(home, 2);
        // The hair page and RIDS row 7 both hold 40 items, so a tapped index maps straight onto
        // the front-hair row.
        assertEquals(40, grid.getCount());
        assertEquals(40, AppConfig.RIDS[7].length);
        tap(grid, 39);
        // Index 39 is hair42 because the row skips hair21 and hair27; the back-hair view gets the
        // matching hair42b.
        assertEquals(R.drawable.hair42b, resId((ImageView) home.findViewById(R.id.hair_image)));
        assertEquals(AppConfig.RIDS[7][39], resId(layer(home, 7)));
    }

    @Test
    public void tintPagesTintTheirShapeLayer() {
        HomeActivity home = open();
        GridView skins = page(home, 1);
        assertEquals(38, skins.getCount());
        tap(skins, 37);
        // The expected filter is built the same way as the activity's: the swatch string parsed
        // and applied with MULTIPLY. assertEquals then compares the colour and the mode.
        PorterDuffColorFilter skin = new PorterDuffColorFilter(Color.parseColor(home.skinarray[37]), PorterDuff.Mode.MULTIPLY);
        assertEquals(skin, layer(home, 1).getColorFilter());
        // The skin tint also goes on the neck view.
        assertEquals(skin, ((ImageView) home.findViewById(R.id.neck_image)).getColorFilter());

        GridView hairs = page(home, 3);
        assertEquals(24, hairs.getCount());
        tap(hairs, 23);
        PorterDuffColorFilter hair = new PorterDuffColorFilter(Color.parseColor(home.hairarray[23]), PorterDuff.Mode.MULTIPLY);
        assertEquals(hair, layer(home, 7).getColorFilter());
        assertEquals(hair, ((ImageView) home.findViewById(R.id.hair_image)).getColorFilter());
        // Tinting the hair afterwards must leave the face's skin filter unchanged.
        assertEquals(skin, layer(home, 1).getColorFilter());
    }

    @Test
    public void dressPageSetsNeckAndLayer9() {
        HomeActivity home = open();
        GridView grid = page(home, 9);
        // The 30 dress items line up with the 30 collars in RIDS row 9, so index 29 puts dress30
        // on the neck and collar30 on layer 9.
        assertEquals(30, grid.getCount());
        tap(grid, 29);
        assertEquals(R.drawable.dress30, resId((ImageView) home.findViewById(R.id.neck_image)));
        assertEquals(AppConfig.RIDS[9][29], resId(layer(home, 9)));
    }

    @Test
    public void backgroundPageSetsBackgroundOnlyAndShowsSave() {
        HomeActivity home = open();
        GridView grid = page(home, 10);
        // Save becomes visible as soon as this page is shown, before any tap.
        assertEquals(71, grid.getCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.save).getVisibility());
        tap(grid, 70);
        assertEquals(R.drawable.bg70, resId((ImageView) home.findViewById(R.id.back_image)));
        // Layer 9 still shows its first collar, so a background tap changes no avatar layer.
        assertEquals(AppConfig.RIDS[9][0], resId(layer(home, 9)));
    }

    @Test
    public void saveShowsAndWritesTheAvatar() throws Exception {
        HomeActivity home = open();
        tap(page(home, 10), 5);
        // Runs AsyncTask work on the calling thread, so the save's background step completes
        // inside performClick.
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        home.findViewById(R.id.save).performClick();
        // Advances the main looper by 1.5 s of virtual time so that delayed main-thread steps of
        // the save, such as starting FinalSaveActivity, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FinalSaveActivity.class.getName(), next.getComponent().getClassName());

        View avatar = home.findViewById(R.id.b_layout);
        // A fresh render of b_layout at its current size; sameAs then requires the shown and
        // written bitmaps to match it pixel for pixel.
        Bitmap expected = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(expected));
        // Building with the intent runs onCreate, which reads TransferUtilPhoto.bitmap1 and writes
        // the file.
        FinalSaveActivity saved = Robolectric.buildActivity(FinalSaveActivity.class, next).setup().get();
        ImageView shown = (ImageView) saved.findViewById(R.id.final_image);
        assertTrue(expected.sameAs(((BitmapDrawable) shown.getDrawable()).getBitmap()));
        File[] files = saved.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file is expected, since this test performs a single save.
        assertEquals(1, files.length);
        assertTrue(expected.sameAs(BitmapFactory.decodeStream(new FileInputStream(files[0]))));
        assertTrue(ShadowToast.getTextOfLatestToast().contains(files[0].getPath()));
    }

    @Test
    @Config(qualifiers = "w250dp-h150dp-xxxhdpi")
    public void saveClosesTheDialogWhenTheAvatarCannotBeCaptured() {
        HomeActivity home = open();
        page(home, 10);
        ShadowPausedAsyncTask.overrideExecutor(MoreExecutors.directExecutor());
        home.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    public void homeReturnsToMainAndBackLeaves() {
        HomeActivity home = open();
        home.findViewById(R.id.go_home).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP brings the existing MainActivity forward and removes the editor from above it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        home.onBackPressed();
        // Back finishes the editor instead of returning to an earlier page.
        assertTrue(home.isFinishing());
    }

    @Test
    public void selectedLayerIsStored() {
        HomeActivity home = open();
        page(home, 5);
        // Page 5 maps to layer 4, which is stored under save index 0.
        assertEquals(4, SettingManager.getInstance(home).getSelectedLayer(0));
        page(home, 10);
        // The background page edits no layer, so the stored value stays 4.
        assertEquals(4, SettingManager.getInstance(home).getSelectedLayer(0));
    }

    /**
     * Builds HomeActivity from the intent the Start tap recorded, as a user would reach it. It
     * then idles the main looper so posted work such as fragment creation finishes.
     */
    private static HomeActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.start).performClick();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static GridView page(HomeActivity home, int page) {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(page, false);
        shadowOf(Looper.getMainLooper()).idle();
        return (GridView) home.arrayFaceSwap.get(page).getView();
    }

    /** Taps item k of a page's grid and returns the item's view. */
    private static View tap(GridView grid, int k) {
        // setSelection scrolls item k into view. After idling, its child index is k minus the
        // first visible position: for example, k = 70 with 60 first visible gives child 10.
        grid.setSelection(k);
        shadowOf(Looper.getMainLooper()).idle();
        View item = grid.getChildAt(k - grid.getFirstVisiblePosition());
        // performItemClick fires the grid's OnItemClickListener as a real tap would.
        grid.performItemClick(item, k, k);
        return item;
    }

    private static ImageView layer(HomeActivity home, int i) {
        // Child i of imoji_frame is the ImageView for RIDS row i.
        return (ImageView) ((ViewGroup) home.findViewById(R.id.imoji_frame)).getChildAt(i);
    }

    private static int resId(ImageView view) {
        // Robolectric records the resource id each drawable was created from, so the tests compare
        // ids rather than pixels.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
