/*
 * Keeps ad timing state as one JSON string in a private shared preferences file. The constructor
 * loads it, getInstance caches one instance per process, and save writes every field back under
 * the same key.
 */
package app.adconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

import base.BaseConfig;
public final class AdConfig extends BaseConfig {
    /**
     * Default of 20000, which stays when nothing is stored or the key is missing.
     */
    public int fullAdIntervalTime = 20 * 1000;
    public long lastShowFullAdTime = 0;
    public long lastShowResultNativeBannerTime = 0;
    public String loadedAdKey = "";

    public static AdConfig instance;

    public AdConfig(Context context) {
        SharedPreferences sp = context.getSharedPreferences("IMG_2_sp_ad_config", Context.MODE_PRIVATE);
        String jsonString = sp.getString("IMG_2_sp_ad_config_key", "");
        // On an empty or absent string the field initializers stay. JSONObject's constructor
        // throws before any field is set, so malformed JSON also keeps all defaults. Keys that are
        // missing fall back through the opt defaults.
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                fullAdIntervalTime = jsonObject.optInt("full_ad_interval_time",20 * 1000);
                lastShowFullAdTime = jsonObject.optLong("last_show_full_ad_time", 0L);
                lastShowResultNativeBannerTime = jsonObject.optLong("last_show_result_native_banner_time", 0L);
                loadedAdKey = jsonObject.optString("loaded_ad_key", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static AdConfig getInstance(Context context) {
        if (instance == null) {
            // Preferences are read only on this first call; later calls return the in-memory
            // fields, which reach storage again only through save.
            instance = new AdConfig(context.getApplicationContext());
        }
        return instance;
    }

    public final void save(Context context) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("full_ad_interval_time", fullAdIntervalTime);
            jsonObject.put("last_show_full_ad_time", lastShowFullAdTime);
            jsonObject.put("loaded_ad_key", loadedAdKey);
            jsonObject.put("last_show_result_native_banner_time", lastShowResultNativeBannerTime);
            String jsonString = jsonObject.toString();
            SharedPreferences sp = context.getSharedPreferences("IMG_2_sp_ad_config", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("IMG_2_sp_ad_config_key", jsonString);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so save does not block the caller.
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
