/*
 * Checks storage access and leads the user toward granting it. checkStoragePermission returns true
 * when all-files access is held, or when both the read and write storage permissions are held.
 * Otherwise it shows a rationale dialog, makes the one-time system request, or shows a dialog
 * pointing to app settings, and returns false. The two static dialog fields keep at most one of
 * each dialog on screen, and their dismiss listeners reset them to null. The shared preference
 * "writeExternalRequested" records that the system request has already been made.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import app.dialog.PermissionDialog;
import app.fileindex.ContextHolder;
import app.util.AppHelper;

public final class PermissionUtils {
    public static PermissionDialog firstDialog = null;
    public static PermissionDialog secondDialog = null;

    public static ContextHolder storageHelper;


    public static void openAppSettings(Activity activity) {
        try {
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            // Opens this app's details page in system settings, with the result returning to the
            // activity under request code 10002. A failure to start it is only printed.
            activity.startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri), 10002);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Needs a live activity, since the dialogs and the permission request attach to it. Any
     * exception is printed and reported through AppHelper.recordCrash. The method then returns the
     * last value of hasPermissions.
     */
    public static boolean checkStoragePermission(final Activity activity) {
        boolean hasPermissions = false;
        try {
            // All-files access already covers storage
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                return true;
            }
            // Replaced on every call that gets this far. Its context is the application context,
            // which is used below for the default shared preferences.
            storageHelper = new ContextHolder(activity.getApplicationContext());
            hasPermissions = androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermissions) {
                // True when the user has denied the write permission before without choosing not
                // to be asked again. The first dialog then offers a new request through
                // RestartPermissionCallback.
                if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // No new dialog is built while the previous one is still showing, so repeated
                    // checks do not stack dialogs.
                    if (!(firstDialog != null && firstDialog.isShowing())) {
                        firstDialog = new PermissionDialog(activity, new RestartPermissionCallback(activity), 0);
                        firstDialog.setOnDismissListener(new PermissionDialogDismissListener());
                        firstDialog.show();
                    }
                } else if (!PreferenceManager.getDefaultSharedPreferences(storageHelper.context).getBoolean("writeExternalRequested", false)) {
                    // The system request is made only once; afterwards the dialog leading to the app settings is shown
                    SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(storageHelper.context).edit();
                    edit.putBoolean("writeExternalRequested", true);
                    edit.apply();
                    String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    // Request code 120 is the same one RestartPermissionCallback.onAllow uses, so
                    // both requests report back under one code.
                    androidx.core.app.ActivityCompat.requestPermissions(activity, permissions, 120);
                } else if (!(secondDialog != null && secondDialog.isShowing())) {
                    secondDialog = new PermissionDialog(activity, new FinishPermissionCallback(activity), 0);
                    secondDialog.setOnDismissListener(new PermissionDialogSecondDismissListener());
                    secondDialog.show();
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.getInstance().recordCrash(e);
        }
        return hasPermissions;
    }
}
