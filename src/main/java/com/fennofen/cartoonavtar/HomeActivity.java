/*
 * Drives an avatar editor: eleven tabbed pages of FaceSwape fragments edit a frame of stacked
 * ImageView layers, one per row of AppConfig.RIDS, plus separate neck, hair and background images.
 * Fragments call back through sendData and changecolor, and the current page index (tabpos)
 * decides whether a pick recolours with a MULTIPLY filter or swaps a drawable. Paging maps each
 * page to a layer index held in layerPostion and mirrored into SettingManager. The last page
 * reveals a save button whose task snapshots the composed layout, hands it over through
 * TransferUtilPhoto and opens FinalSaveActivity. A native ad and an analytics screen view are set
 * up on creation.
 */
package com.fennofen.cartoonavtar;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import fragment.FaceSwape;

import helper.AppConfig;
import helper.SettingManager;

import java.util.ArrayList;

public class HomeActivity extends AppCompatActivity implements Communicator {

    /**
     * Layer views in the order createLayer adds them, so index i shows a resource from
     * AppConfig.RIDS[i]; layerPostion indexes into this list.
     */
    ArrayList<ImageView> allImageLayers = new ArrayList<>();
    private ViewPager viewPager;
    private SettingManager mSettingManager;
    private TabLayout tabLayout;
    private FrameLayout mContainer;
    /**
     * Never assigned in this class, so it keeps its default of 0 and every SettingManager layer
     * read and write uses that slot.
     */
    private int mSaveIndex;
    private ImageView save_btn;

    private static final int MENU_RANDOM = 0;
    private static final int MENU_MERGE = 1;
    NativeExpressAdView adView;
    AdRequest request;
    RelativeLayout rl_nativeAdContainer;

    /**
     * Background drawables for page 10; changeData indexes it with the picked grid position, which
     * must be below its length.
     */
    public int back[] = {
            R.drawable.emptyblank,
            R.drawable.bg1, R.drawable.bg2, R.drawable.bg3,
            R.drawable.bg32, R.drawable.bg33, R.drawable.bg34,
            R.drawable.bg35, R.drawable.bg4, R.drawable.bg5,
            R.drawable.bg6, R.drawable.bg7, R.drawable.bg36,
            R.drawable.bg37, R.drawable.bg38, R.drawable.bg39
            ,R.drawable.bg8, R.drawable.bg9, R.drawable.bg10,
            R.drawable.bg11, R.drawable.bg40, R.drawable.bg41,
            R.drawable.bg42, R.drawable.bg43, R.drawable.bg12,
            R.drawable.bg13, R.drawable.bg14, R.drawable.bg15,
            R.drawable.bg44, R.drawable.bg45, R.drawable.bg46,
            R.drawable.bg47, R.drawable.bg16, R.drawable.bg17,
            R.drawable.bg18, R.drawable.bg19, R.drawable.bg48,
            R.drawable.bg49, R.drawable.bg50, R.drawable.bg51,
            R.drawable.bg20, R.drawable.bg21, R.drawable.bg22, R.drawable.bg23,
            R.drawable.bg52, R.drawable.bg53, R.drawable.bg54, R.drawable.bg55,
            R.drawable.bg24, R.drawable.bg25, R.drawable.bg26, R.drawable.bg27,
            R.drawable.bg56, R.drawable.bg57, R.drawable.bg58, R.drawable.bg59,
            R.drawable.bg28, R.drawable.bg29, R.drawable.bg30, R.drawable.bg31,
            R.drawable.bg60, R.drawable.bg61, R.drawable.bg62, R.drawable.bg63,
            R.drawable.bg64, R.drawable.bg65, R.drawable.bg66, R.drawable.bg67,
            R.drawable.bg68, R.drawable.bg69, R.drawable.bg70
    };

    /**
     * Drawables for the neck image, picked while tabpos is 9.
     */
    int neck[] = {
            R.drawable.dress1, R.drawable.dress2, R.drawable.dress3, R.drawable.dress4, R.drawable.dress5, R.drawable.dress6,
            R.drawable.dress7, R.drawable.dress8, R.drawable.dress9, R.drawable.dress10, R.drawable.dress11, R.drawable.dress12, R.drawable.dress13,
            R.drawable.dress14, R.drawable.dress15, R.drawable.dress16, R.drawable.dress17, R.drawable.dress18, R.drawable.dress19, R.drawable.dress20
            , R.drawable.dress21, R.drawable.dress22, R.drawable.dress23, R.drawable.dress24, R.drawable.dress25, R.drawable.dress26, R.drawable.dress27
            , R.drawable.dress28, R.drawable.dress29, R.drawable.dress30, };

    /**
     * Drawables for the hair image, picked while tabpos is 2.
     */
    int bHair[] = {
            R.drawable.hair1b, R.drawable.hair2b, R.drawable.hair3b, R.drawable.hair4b, R.drawable.hair5b,
            R.drawable.hair6b, R.drawable.hair7b, R.drawable.hair8b, R.drawable.hair9b, R.drawable.hair10b, R.drawable.hair11b,
            R.drawable.hair12b, R.drawable.hair13b, R.drawable.hair14b, R.drawable.hair15b, R.drawable.hair16b, R.drawable.hair17b,
            R.drawable.hair18b, R.drawable.hair19b, R.drawable.hair20b, R.drawable.hair22b, R.drawable.hair23b, R.drawable.hair24b,
            R.drawable.hair25b, R.drawable.hair26b, R.drawable.hair28b, R.drawable.hair29b, R.drawable.hair30b, R.drawable.hair31b,
            R.drawable.hair32b, R.drawable.hair33b, R.drawable.hair34b, R.drawable.hair35b, R.drawable.hair36b, R.drawable.hair37b,
            R.drawable.hair38b, R.drawable.hair39b, R.drawable.hair40b, R.drawable.hair41b, R.drawable.hair42b
    };

    /**
     * Colour strings parsed with Color.parseColor by changecolor whenever tabpos is not 1.
     */
    public String hairarray[] = {"#ffffff", "#3e7e4e", "#3f3432", "#5bbfe4", "#8f4f0c",
            "#68b82e", "#33836d", "#96829c", "#282828", "#337583", "#340002", "#415200",
            "#a2352f", "#b9f0ef", "#b386b8", "#be7019", "#bfd000", "#ea5f46", "#ee7119",
            "#ef4324", "#f5c73c", "#fa9595", "#ff6057", "#000000"};

    /**
     * Skin colour strings, used by changecolor only while tabpos is 1; the picked index is also
     * kept in colorPos.
     */
    public String skinarray[] = {
            "#7e9058", "#8f7044", "#554a34", "#846a37", "#a65a4a", "#a97f69", "#b8866d",
            "#c68f70", "#d9ea69", "#d29e79", "#e2ae86", "#e5b08e", "#e9bba4", "#edbf9d",
            "#f1cba7", "#f1d0bd", "#f7ecd8", "#f8ddd2", "#f9e0c1", "#faeed8", "#fed1ce",
            "#fedcb7", "#fedec7", "#feeadf", "#fef2e6", "#ffd5bc", "#ffd9d0", "#ffe2c0",
            "#ffe4cf", "#ffe4dd", "#ffeacb", "#ffeee7", "#ffefdf", "#ffefe2", "#fff0dd",
            "#fff6ef", "#fffaf6", "#fffbef"};

    private ImageView neckImage,hairImage;
    /**
     * Index of the layer that picks apply to, both into allImageLayers and the first dimension of
     * AppConfig.RIDS; set by the page-to-layer map in the page listener.
     */
    private int layerPostion = 0;
    private int colorPos;

    public int gridposition = 0;
    RelativeLayout bContainer;
    /**
     * Page index last reported by the pager, through onPageScrolled as well as onPageSelected;
     * changeData and changecolor branch on it.
     */
    private int tabpos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features can't be requested once content is
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mSettingManager = SettingManager.getInstance(this);
        setContentView(R.layout.activity_home);
        rl_nativeAdContainer = (RelativeLayout) findViewById(R.id.rl_nativeAdContainer);
        adView = new NativeExpressAdView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        adView.setLayoutParams(params);

        rl_nativeAdContainer.addView(adView);
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.setAdSize(new AdSize(RelativeLayout.LayoutParams.MATCH_PARENT, getResources().getInteger(R.integer.size80)));  //  setting the ad size
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");   // setting the ad unit id

        // Initiate a generic request to load it with an ad
        request = new AdRequest.Builder().build();
        // The size and ad unit id are set above because loadAd needs both beforehand.
        adView.loadAd(request);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        neckImage = (ImageView) findViewById(R.id.neck_image);
        hairImage = (ImageView) findViewById(R.id.hair_image);


        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        save_btn = (ImageView) findViewById(R.id.save);
        // Hidden until the user reaches page 10; the page listener shows it and nothing in this
        // class hides it again.
        save_btn.setVisibility(View.INVISIBLE);

        mContainer = (FrameLayout) findViewById(R.id.imoji_frame);
        bContainer = (RelativeLayout) findViewById(R.id.b_layout);

        // Builds 11 pages, indices 0 through 10, each fragment told its own index and given a tab;
        // the Pager takes its count from these tabs and its fragments from arrayFaceSwap.
        for (int i = 0; i <= 10; i++) {
            FaceSwape page = new FaceSwape();
            page.setFaceSwap(i);
            arrayFaceSwap.add(page);
            tabLayout.addTab(tabLayout.newTab());
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.pager);
        Pager adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, titled by Pager.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        // Runs after the pager is set up and builds the layers that changeData later indexes.
        createLayer();


        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new SaveImage().execute();
            }
        });

        // Update layer item when page is scrolling.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so tabpos and layerPostion
                // change mid-swipe and a pick made while scrolling applies to that page.
                tabpos = position;
                Log.d("", "" + position + layerPostion);

                // Page-to-layer map: pages 0 and 1 edit layer 1, pages 2 and 3 layer 7, pages 4 to
                // 7 layers 3 to 6, pages 8 and 9 layers 8 and 9; page 10 keeps the previous layer
                // and only reveals the save button. For example, scrolling onto page 5 sets
                // layerPostion to 4 and stores 4 for slot mSaveIndex.
                if (position == 0 || position == 1) {
                    layerPostion = 1;
                } else if (position == 2 || position == 3) {
                    layerPostion = 7;
                } else if (position == 4) {
                    layerPostion = 3;

                } else if (position == 5) {

                    layerPostion = 4;
                } else if (position == 6) {

                    layerPostion = 5;
                } else if (position == 7) {

                    layerPostion = 6;
                } else if (position == 8) {

                    layerPostion = 8;
                } else if (position == 9) {

                    layerPostion = 9;
                } else if (position == 10) {

                    save_btn.setVisibility(View.VISIBLE);
                }

                // The stored value is what createLayerforImoji reads back on the next page
                // selection.
                mSettingManager.setSelectedLayer(mSaveIndex, layerPostion);

            }

            @Override
            public void onPageSelected(int position) {
                tabpos = position;
                Log.i("", "" + position + layerPostion);
                tabLayout.setSelected(true);
                // Restores layerPostion from SettingManager first; the mapping below overwrites it
                // for pages 0 to 9, so the restored value only survives on page 10.
                createLayerforImoji();
                Log.d("", "" + position + layerPostion);
                // Same map as in onPageScrolled, so both callbacks leave the same layerPostion for
                // a given page.
                if (position == 0 || position == 1) {
                    layerPostion = 1;
                } else if (position == 2 || position == 3) {
                    layerPostion = 7;
                } else if (position == 4) {
                    layerPostion = 3;

                } else if (position == 5) {

                    layerPostion = 4;
                } else if (position == 6) {

                    layerPostion = 5;
                } else if (position == 7) {

                    layerPostion = 6;
                } else if (position == 8) {

                    layerPostion = 8;
                } else if (position == 9) {

                    layerPostion = 9;
                } else if (position == 10) {

                    save_btn.setVisibility(View.VISIBLE);
                }

                mSettingManager.setSelectedLayer(mSaveIndex, layerPostion);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Google Analytics
        Tracker t = ((Controller) this.getApplication()).getTracker(Controller.TrackerName.APP_TRACKER);
        t.enableAdvertisingIdCollection(true);
        t.setScreenName("Male Makeup Screen");
        t.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Loads the layer index last stored for slot mSaveIndex into layerPostion.
     */
    private void createLayerforImoji() {
        layerPostion = mSettingManager.getSelectedLayer(mSaveIndex);

    }


    /**
     * The eleven fragments built in onCreate; Pager.getItem returns these same instances rather
     * than creating new ones.
     */
    ArrayList<FaceSwape> arrayFaceSwap = new ArrayList<>();

    /**
     * Receives a grid pick from a fragment and passes the position straight to changeData.
     */
    @Override
    public void sendData(int position) {


        changeData(position);


    }

    /**
     * MULTIPLY tints the drawable while keeping its own shading. With tabpos 1 the current layer
     * (layer 1 under the page map) and the neck image take skinarray[color]; otherwise the current
     * layer and the hair image take hairarray[color], so on page 3 layer 7 and the hair image are
     * tinted. color must be a valid index into the chosen array.
     */
    @Override
    public void changecolor(int color) {


        if (tabpos == 1) {
            colorPos = color;
            allImageLayers.get(layerPostion).setColorFilter(Color.parseColor(skinarray[color]),
                    PorterDuff.Mode.MULTIPLY);
            neckImage.setColorFilter(Color.parseColor(skinarray[colorPos]),
                    PorterDuff.Mode.MULTIPLY);


        } else {
            allImageLayers.get(layerPostion).setColorFilter(Color.parseColor(hairarray[color]),
                    PorterDuff.Mode.MULTIPLY);
            hairImage.setColorFilter(Color.parseColor(hairarray[color]),
                    PorterDuff.Mode.MULTIPLY);


        }
    }

    /**
     * Routes a grid pick by page: pages 1 and 3 recolour, page 10 swaps the background, and every
     * other page sets the current layer to AppConfig.RIDS[layerPostion][position]. Pages 9 and 2
     * also update the neck or hair image first, so on page 2 with position 4 the hair image shows
     * bHair[4] and layer 7 shows RIDS[7][4].
     */
    public void changeData(int position) {

        gridposition = position;
        if (tabpos == 1 || tabpos == 3) {
            changecolor(position);
        } else {

            if(tabpos== 9 ){
                neckImage.setImageResource(neck[position]);}
            if(tabpos==2){
                hairImage.setImageResource(bHair[position]);}

            // Page 10 is the only non-colour page that leaves the layers untouched.
            if(tabpos==10){
                ImageView bottom = (ImageView)findViewById(R.id.back_image);
                bottom.setImageResource(back[position]);
            }
            else {
                allImageLayers.get(layerPostion).setImageResource(AppConfig.RIDS[layerPostion][position]);
                allImageLayers.get(layerPostion).invalidate();
            }
        }
    }

    /**
     * Fills the frame with one image layer per entry of AppConfig.RIDS,
     * each showing the first resource of its entry.
     * About layer structure - each layer is an imageview.
     */
    public void createLayer() {
        // Empties the frame before the layer stack is rebuilt.
        mContainer.removeAllViews();
        mContainer.requestLayout();
        mContainer.invalidate();

        // A FrameLayout draws later children on top, so RIDS row order is the stacking order,
        // bottom first.
        for (int i = 0; i < AppConfig.RIDS.length; i++) {
            mSettingManager.getLayerItem(mSaveIndex,i);

            final ImageView view = new ImageView(this);

            view.setImageResource(AppConfig.RIDS[i][0]);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Log.e("Position of layer", "" + i);
            mContainer.addView(view);
            // Appending in loop order keeps allImageLayers index i matched to RIDS row i.
            allImageLayers.add(view);
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing MainActivity in the task,
     * this one included.
     */
    public void gotoHome(View view) {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Serves the prebuilt fragments by index and titles each tab from the titlename string array;
     * tabCount comes from the tab layout at construction, 11 here.
     */
    public class Pager extends FragmentStatePagerAdapter {

        //integer to count number of tabs
        int tabCount;

        //Constructor to the class
        public Pager(FragmentManager fm, int tabCount) {
            super(fm);
            //Initializing tab count
            this.tabCount = tabCount;


        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titlename array needs at least tabCount entries, or this lookup throws
            // ArrayIndexOutOfBoundsException.
            return getResources().getStringArray(R.array.titlename)[position];
        }

        /**
         * FragmentStatePagerAdapter may destroy and re-add the returned instance as pages move off
         * and on screen.
         */
        @Override
        public Fragment getItem(int position) {

            // Returning the current tabs
            return arrayFaceSwap.get(position);


        }

        //Overriden method getCount to get the number of tabs
        @Override
        public int getCount() {
            return tabCount;
        }
    }

    /**
     * Snapshots the composed layout and opens FinalSaveActivity; all of its work runs on the UI
     * thread, since the capture happens in onPreExecute and doInBackground is empty.
     */
    class SaveImage extends AsyncTask<Void, Void, Void> {
        Bitmap bitmap;
        ProgressDialog progress;
        Bitmap finalbmp;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Indeterminate dialog with no title; onPostExecute dismisses it at once on a failed
            // capture, otherwise after 1500 ms.
            progress = ProgressDialog.show(HomeActivity.this, "",
                    "Loading...", true);
            try {
                // enable drawing cache
                bContainer.setDrawingCacheEnabled(true);
                // Captured in onPreExecute on the UI thread, where the drawing cache is read. The
                // copy keeps the pixels once the cache is disabled. If this throws, bitmap stays
                // null, and onPostExecute closes the dialog and goes no further.
                bitmap = bContainer.getDrawingCache(true).copy(Bitmap.Config.ARGB_8888, false);
                // disable drawing cache
                bContainer.setDrawingCacheEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... unused) {
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (bitmap == null) {
                progress.dismiss();
                return;
            }

            // Two mutable copies are made; the intent below carries no extras, so the image is
            // shared through the static TransferUtilPhoto.bitmap1.
            finalbmp = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            TransferUtilPhoto.bitmap1 = finalbmp.copy(Bitmap.Config.ARGB_8888, true);

            // Handler() binds to the UI thread's looper because onPostExecute runs there. The
            // activity starts after 1000 ms and the dialog closes 500 ms later, so the dialog
            // stays up while the next screen opens.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {


                    Intent i = new Intent(HomeActivity.this, FinalSaveActivity.class);
                    startActivity(i);


                }
            }, 1000);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                }
            }, 1500);

        }
    }
}
