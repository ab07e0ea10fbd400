package app.util2;

import android.content.Context;

import settings.AppSettings;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers, for the lifetime of the process, which view keys have already been shown,
 * so that a view limited to a single show is only shown once.
 */
public final class OneTimeShowTracker {

    /**
     * Keys are never removed, so a key stays "shown" until the process dies.
     */
    public static final ConcurrentHashMap<String, Boolean> shownKeys = new ConcurrentHashMap<String, Boolean>();

    /**
     * whether is the 1st time to show for the view
     *
     * @param key identify a view
     */
    public static boolean isFirstShow(Context context, String key) {
        // With the setting off every call returns false, so a view gated by this never shows.
        if (!AppSettings.getInstance(context).showOnceEnabled) {
            return false;
        }
        // The first call for a key returns true and records the key; later calls return false. A
        // null key throws NullPointerException from the ConcurrentHashMap.
        if (!shownKeys.keySet().contains(key)) {
            if (!shownKeys.contains(key)) {
                shownKeys.put(key, true);
            }
            return true;
        } else {
            return false;
        }
    }
}
