package analytics;

import android.content.Context;
import android.os.Bundle;

/**
 * The app's analytics helpers.
 */
public final class AnalyticsLogger {
    private AnalyticsLogger() {
    }

    /** Adds one paid ad impression's value to the running total the app keeps. */
    public static void logAdRevenue(Context context, Bundle params) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("ad_revenue", Context.MODE_PRIVATE);
        float total = prefs.getFloat("total", 0f) + (float) params.getDouble("value", 0.0);
        prefs.edit().putFloat("total", total).apply();
    }
}
