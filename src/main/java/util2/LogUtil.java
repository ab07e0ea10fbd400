package util2;

import android.util.Log;

/**
 * The app's debug log: each line goes to logcat under the caller's tag.
 */
public final class LogUtil {
    private static final String TAG = "IMG2>>>";

    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log2(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /** A line such as "renamed: true" under the tag. */
    public static void logBoolean(String label, boolean value, String tag) {
        log2(tag, label + value);
    }

    public static void logFlag(String label, boolean value, String tag) {
        logBoolean(label, value, tag);
    }

    public static void logResult(String label, boolean value, String tag) {
        logBoolean(label, value, tag);
    }

    public static void logValue(String label, boolean value, String tag) {
        logBoolean(label, value, tag);
    }
}
