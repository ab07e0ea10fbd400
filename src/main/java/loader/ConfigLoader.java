package loader;

import android.content.Context;

import config.RemoteConfig;

/**
 * Reads the settings kept from the last remote fetch before the first screen uses them.
 */
public final class ConfigLoader {
    public static void load(Context context) {
        RemoteConfig.getLocalConfig(context);
    }
}
