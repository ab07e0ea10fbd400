package analytics;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Starts the analytics client early, unless analytics are off.
 */
public final class AnalyticsHelper {
    public static void init(Context context) {
        if (!AnalyticsLogger.disabled) {
            FirebaseAnalytics.getInstance(context);
        }
    }
}
