package hooks;

import android.app.Activity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Leaves a crash-report breadcrumb for each screen that is created.
 */
public final class CreateHook {
    public static void onActivityCreated(Activity activity) {
        FirebaseCrashlytics.getInstance().log("onCreate " + activity.getClass().getSimpleName());
    }
}
