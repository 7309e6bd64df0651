package helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the editor's selected layer, and reads the item picked per layer, in SharedPreferences,
 * one set of keys per save index.
 */
public class SettingManager {

    private static SettingManager sInstance;
    private final Context mContext;
    private final SharedPreferences mPreferences;

    private SettingManager(Context context) {
        mContext = context;
        mPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static synchronized SettingManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Another application object (as each Robolectric test has) gets its own preferences.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new SettingManager(app);
        }
        return sInstance;
    }

    public void setSelectedLayer(int saveIndex, int layer) {
        mPreferences.edit().putInt("selected_layer_" + saveIndex, layer).apply();
    }

    public int getSelectedLayer(int saveIndex) {
        return mPreferences.getInt("selected_layer_" + saveIndex, 0);
    }

    public int getLayerItem(int saveIndex, int layer) {
        return mPreferences.getInt("layer_item_" + saveIndex + "_" + layer, 0);
    }
}
