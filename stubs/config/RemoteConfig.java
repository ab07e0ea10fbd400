// Stand-in for Firebase Remote Config (its service cannot be reached here): it fetches nothing, so each key answers with the default the caller gives.
package config;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads remote values by key, with the caller's default where none is known. */
public final class RemoteConfig {
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    /** The viewer's switches, at their defaults: no rating prompt, page thumbnails shown. */
    public final boolean showRate = false;
    public final boolean showThumbnail = true;

    private RemoteConfig() {
    }

    public static RemoteConfig getInstance(Context context) {
        return INSTANCE;
    }

    public static String getString(String key, String defaultValue) {
        return RemoteConfigStore.getInstance().getString(key, defaultValue);
    }

    public static int getInt(Context context, String section, String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The app's own store of values that go with the remote ones (ad click counts and times). */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
    }

    /** Remote values are used only once a fetch succeeded, which never happens here. */
    public static boolean isRemoteConfigEnabled(Context context) {
        return false;
    }

    /** The JSON config kept on the device, "" when there is none. */
    public static String getLocalConfig(Context context) {
        return getPreferences(context).getString("local_config", "");
    }
}
