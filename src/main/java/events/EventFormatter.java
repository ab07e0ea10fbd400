package events;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import config.RemoteConfig;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

/**
 * Small shared helpers: the fly banner switch, error reports with a short tag, and the names of
 * report priorities.
 */
public final class EventFormatter {
    /** Whether the fly banner of the first-run screens is switched on remotely. */
    public static boolean isEnabled() {
        return RemoteConfig.getInt(I2Application.getAppContext(), null, "show_fly_banner", 0) == 1;
    }

    /** Whether the result screen's native banner takes its small layout, switched on remotely. */
    public static boolean isAdjustAd() {
        return RemoteConfig.getInt(I2Application.getAppContext(), null, "is_open_adjust_ad", 0) == 1;
    }

    /** Reports a caught error under a short tag that tells where it happened. */
    public static void logException(String tag, Throwable throwable) {
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(tag);
        crashlytics.recordException(throwable);
    }

    /** The name of a report priority: 0 DEFAULT, 1 VERY_LOW, 2 HIGHEST. */
    public static String nameOf(int priority) {
        return priority == 1 ? "VERY_LOW" : priority == 2 ? "HIGHEST" : "DEFAULT";
    }
}
