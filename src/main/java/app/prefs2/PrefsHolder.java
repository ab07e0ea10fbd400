/*
 * Lazily creates one shared wrapper around the private SharedPreferences file named PREF_NAME and
 * writes int values to it.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

import app.util.AppHelper;

public final class PrefsHolder {
    public static final String PREF_NAME;

    public SharedPreferences prefs;

    static {
        PREF_NAME = AppHelper.decodeString("", "");
    }

    /**
     * A holder built directly with its own name is separate from the shared instance.
     */
    public PrefsHolder(Context context, String prefName) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }
    }

    public static PrefsHolder getInstance(Context context) {
        if (instance == null) {
            // The first caller's Context opens the preferences; later calls reuse that instance
            // and ignore their argument.
            instance = new PrefsHolder(context, PREF_NAME);
        }
        return instance;
    }

    public static PrefsHolder instance;

    /**
     * Takes the value before the key and writes with commit, which blocks until the write
     * finishes; it does nothing when no preferences are held.
     */
    public void putInt2(int value, String str) {
        SharedPreferences sharedPreferences = this.prefs;
        if (sharedPreferences == null) {
            return;
        }
        sharedPreferences.edit()
                .putInt(str, value).commit();
    }
}
