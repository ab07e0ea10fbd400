/*
 * Keeps rating-prompt state and action counters in one lazily built instance, loaded from a JSON
 * string in a private preferences file. The counters cover converted files, camera conversions and
 * shares, plus a rating time. Callers update the public fields and call save with any context to
 * write them back.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

final public class RateConfig extends base.BaseConfig {
    public static RateConfig instance;

    public boolean rateFive;
    public boolean rateUs;
    public int rateCount;
    public int convertFile;
    public int convertFileWithCamera;
    public long rateTime;
    public int shareFile;
    public boolean unshownScene;

    /**
     * The caller's context is swapped for its application context before construction. Only the
     * first call builds the instance.
     */
    public static RateConfig getInstance(Context ctx) {
        if (null == instance) {
            instance = new RateConfig(ctx.getApplicationContext());
        }
        return instance;
    }

    /**
     * The preferences handle is not kept: the string is read once here, and save opens the file
     * again. Without a stored string, or when it fails to parse, every field stays at its Java
     * default of false or 0.
     */
    public RateConfig(Context context) {
        final SharedPreferences pf = context.getApplicationContext().getSharedPreferences("IMG_2_sp_rate_config", Context.MODE_PRIVATE);
        final String jsonStr = pf.getString("IMG_2_sp_rate_config_key", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                final JSONObject json = new JSONObject(jsonStr);
                rateFive = json.optBoolean("rate_five", false);
                rateUs = json.optBoolean("rate_us", false);
                rateCount = json.optInt("rate_count", 0);
                convertFile = json.optInt("convert_file", 0);
                convertFileWithCamera = json.optInt("convert_file_with_camera", 0);
                rateTime = json.optLong("rate_time", 0);
                shareFile = json.optInt("share_file", 0);
                unshownScene = json.optBoolean("unshown_scene", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Serializes all eight fields into a new string that replaces the stored one, and apply writes
     * it to disk in the background. The file and key names must match those read in the
     * constructor.
     */
    public final void save(Context context) {
        try {
            final JSONObject json = new JSONObject();
            json.put("rate_five", rateFive);
            json.put("rate_us", rateUs);
            json.put("rate_count", rateCount);
            json.put("convert_file", convertFile);
            json.put("convert_file_with_camera", convertFileWithCamera);
            json.put("rate_time", rateTime);
            json.put("share_file", shareFile);
            json.put("unshown_scene", unshownScene);
            final String jsonStr = json.toString();
            final SharedPreferences pref = context.getSharedPreferences("IMG_2_sp_rate_config", Context.MODE_PRIVATE);
            pref.edit().putString("IMG_2_sp_rate_config_key", jsonStr).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
