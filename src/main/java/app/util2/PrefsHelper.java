/*
 * Wraps one SharedPreferences file, opened in private mode (0) and shared as a singleton.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class PrefsHelper {

    public static PrefsHelper instance = null;

    public SharedPreferences prefs;

    public PrefsHelper(Context context, String str) {
        this.prefs = null;
        if (this.prefs == null) {
            this.prefs = context.getSharedPreferences(str, 0);
        }
    }

    /**
     * Only the first call chooses the file: a null or empty name becomes "pdfAllPublic", and later
     * calls with a different name still return the first instance.
     */
    public static PrefsHelper getInstance(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            str = "pdfAllPublic";
        }
        if (instance == null) {
            instance = new PrefsHelper(context, str);
        }
        return instance;
    }

    public static PrefsHelper getInstance(Context context) {
        return getInstance(context, null);
    }

    public final void setLong(String key, long value) {
        if (prefs != null) {
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            prefs.edit().putLong(key, value).apply();
        }
    }

    public final void putString2(String key, String value) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences != null) {
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            sharedPreferences.edit().putString(key, value).commit();
        }
    }
}
