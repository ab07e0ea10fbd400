/*
 * Reports each start with the installed version name, once as a Crashlytics log line and once as
 * an analytics event named app_start. The two methods are independent.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util2.AppVersionHelper;

/**
 * Start-up reports: the version that started goes to the crash log and to analytics.
 */
public final class AppInitializer {
    public static void initCrash(Context context) {
        // This is a log line and not an error report, so it only shows up alongside a later crash.
        FirebaseCrashlytics.getInstance().log("start " + AppVersionHelper.getVersionName(context));
    }

    public static void initAnalytics(Context context) {
        Bundle params = new Bundle();
        params.putString("version", AppVersionHelper.getVersionName(context));
        FirebaseAnalytics.getInstance(context).logEvent("app_start", params);
    }
}
