package app.compat;

import android.app.Activity;
import android.app.SharedElementCallback;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;


import androidx.core.content.ContextCompat;
import java.util.Arrays;

/**
 * Helper for accessing features in {@link Activity}.
 */
public final class  CompatActivityHelper extends ContextCompat {
    /**
     * Callback interface for a client to validate the request code passed
     * to {@link #requestPermissions(Activity, String[], int)}.
     */
    public interface RequestCodeValidator {
        void validateRequestPermissionsRequestCode(int requestCode);
    }

    /**
     * Requests the given permissions from the activity. An activity implementing
     * {@link RequestCodeValidator} is asked to validate the request code first.
     *
     * @param activity    The target activity.
     * @param permissions The requested permissions.
     * @param requestCode Application specific request code.
     * @throws IllegalArgumentException if a permission is null or empty.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        for (String permission : permissions) {
            if (TextUtils.isEmpty(permission)) {
                throw new IllegalArgumentException("Permission request for permissions "
                        + Arrays.toString(permissions) + " must not contain null or empty values");
            }
        }
        if (activity instanceof RequestCodeValidator) {
            ((RequestCodeValidator) activity).validateRequestPermissionsRequestCode(requestCode);
        }
        PermissionHelper.requestPermissions(activity, permissions, requestCode);
    }

    public static final class PermissionHelper {

        /**
         * Calls {@link SharedElementCallback.OnSharedElementsReadyListener#onSharedElementsReady()}.
         */
        public static void notifySharedElementsReady(Object listener) {
            ((SharedElementCallback.OnSharedElementsReadyListener) listener).onSharedElementsReady();
        }

        /**
         * Calls {@link Activity#requestPermissions(String[], int)}.
         */
        public static void requestPermissions(Activity activity, String[] permissions,
                                       int requestCode) {
            activity.requestPermissions(permissions, requestCode);
        }

        /**
         * Calls {@link Activity#shouldShowRequestPermissionRationale(String)}.
         */
        public static boolean shouldShowRationale(Activity activity, String permission) {
            return activity.shouldShowRequestPermissionRationale(permission);
        }
    }

    public static final class ViewLookupHelper {

        /**
         * Calls {@link Activity#requireViewById}.
         */
        public static <T extends View> T requireViewById(Activity activity, int id) {
            return activity.requireViewById(id);
        }
    }

    public static final class TransitionHelper {
        public static void setEnterSharedElementCallback(Activity activity, SharedElementCallback callback) {
            activity.setEnterSharedElementCallback(callback);
        }

        public static void setExitSharedElementCallback(Activity activity, SharedElementCallback callback) {
            activity.setExitSharedElementCallback(callback);
        }

        public static void postponeEnterTransition(Activity activity) {
            activity.postponeEnterTransition();
        }

        public static void startPostponedEnterTransition(Activity activity) {
            activity.startPostponedEnterTransition();
        }

        public static void finishAfterTransition(Activity activity) {
            activity.finishAfterTransition();
        }
    }

    public static final class ActivityNavigationHelper {

        /**
         * Calls {@link Activity#startActivityForResult(Intent, int, Bundle)}.
         */
        public static void startActivityForResultCompat(Activity activity, Intent intent, int requestCode,
                                                 Bundle options) {
            activity.startActivityForResult(intent, requestCode, options);
        }

        /**
         * Calls {@link Activity#startIntentSenderForResult(IntentSender, int, Intent, int, int, int, Bundle)}.
         */
        public static void startIntentSenderForResultCompat(Activity activity, IntentSender intent,
                                                     int requestCode, Intent fillInIntent, int flagsMask, int flagsValues,
                                                     int extraFlags, Bundle options) throws IntentSender.SendIntentException {
            activity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask,
                    flagsValues, extraFlags, options);
        }

        /**
         * Calls {@link Activity#finishAffinity()}.
         */
        public static void finishAffinity(Activity activity) {
            activity.finishAffinity();
        }
    }

    public  static final int FLAG_NONE;

    static {
        FLAG_NONE = 0;
    }

}
