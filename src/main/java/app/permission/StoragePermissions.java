/*
 * Static helpers for storage access: checking permissions, opening system settings screens and
 * requesting the read and write permissions. Below API 30, access means both runtime permissions
 * are granted, and from API 30 it means all-files access. Both request methods store the caller's
 * callback in one shared static field. They call onAllGranted at once when both permissions are
 * held, call onWriteAllowed when a rationale is due, and otherwise start a system request with
 * code 12.
 */
package app.permission;

import util2.LogUtil;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import app.compat.CompatActivityHelper;

import androidx.core.content.ContextCompat;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;

public final class StoragePermissions {

    /**
     * onAllGranted runs when both permissions are already held. onWriteAllowed runs when the
     * helper reports that a rationale for the write permission is due.
     */
    public interface PermissionCallback {
        void onWriteAllowed();
        void onAllGranted();
    }

    /**
     * Shared by both request methods. Each call replaces the previous callback, so only the latest
     * caller is kept.
     */
    public static PermissionCallback callback;

    public static boolean hasReadWritePermissions(Context context) {
        // 0 is PackageManager.PERMISSION_GRANTED. A null context returns false without any check.
        if (context != null
                && ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE") == 0
                && ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            return true;
        }
        return false;
    }

    public static boolean hasStorageAccess(Context context) {
        boolean b = false;
        if (context != null) {
            // From API 30, only Environment.isExternalStorageManager counts, and the read and
            // write permissions are not consulted.
            if (Build.VERSION.SDK_INT < 30) {
                b = hasReadWritePermissions(context);
            } else if (Environment.isExternalStorageManager()) {
                b = true;
            }
        }
        LogUtil.logValue(">>>hasPermissions=",b,"BasePermissionUtils");
        return b;
    }

    public static void openAppSettings(ImagePickerFragment fragment) {
        // Opens this app's page in system settings with request code 12, the same code the
        // permission requests use.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",Uri.parse("package:"+ fragment.getActivity().getPackageName()));
        fragment.startActivityForResult(intent, 12);
    }

    public static void openAllFilesAccessSettings(Activity activity) {
        // The per-app all-files screen is tried first, and result code 30 marks returns from these
        // screens.
        if (Build.VERSION.SDK_INT >= 30) {
            String packageName =  activity.getPackageName();
            try {
                Uri uri = Uri.parse("package:" + packageName);
                Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION",
                        uri);
                activity.startActivityForResult(intent, 30);
            } catch (ActivityNotFoundException unused) {
                // Fallback when no activity handles the per-app intent: the general all-files
                // screen, with failures printed rather than thrown.
                Intent intent2 = new Intent();
                intent2.setAction("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                try {
                    activity.startActivityForResult(intent2, 30);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                try {
                    activity.startActivityForResult(new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION"), 30);
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    return;
                }
            }
        } else {
            // All-files access was added in API 30, so older versions open the app details page
            // with code 12.
            Uri uri2 = Uri.parse("package:" + activity.getPackageName());
            activity.startActivityForResult(
                    new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri2), 12);
        }
    }

    public static void requestStoragePermission(Activity activity,PermissionCallback permissionCallback) {
        callback = permissionCallback;
        // Same check as hasReadWritePermissions, but on an activity that is not null.
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0 && ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            PermissionCallback permissionCallback2 = callback;
            if (permissionCallback2 != null) {
                permissionCallback2.onAllGranted();
                return;
            }
            return;
        }

        int flag = CompatActivityHelper.FLAG_NONE;
        // When a rationale is due, no request is made here. onWriteAllowed is called instead, and
        // nothing happens if no callback is set.
        if (CompatActivityHelper.PermissionHelper.shouldShowRationale(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {

            PermissionCallback permissionCallback3 = callback;
            if (permissionCallback3 != null) {
                permissionCallback3.onWriteAllowed();
            }
        } else {
            // Both permissions are asked for together, and the split literal joins to
            // android.permission.READ_EXTERNAL_STORAGE.
            CompatActivityHelper.requestPermissions(activity, new String[]{"android.permission" +
                    ".READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 12);
        }
    }

    /**
     * Fragment form of requestStoragePermission with the same branches. The system request goes
     * through the fragment, so its result is delivered to that fragment.
     */
    public static void requestStoragePermissionFromFragment(Fragment fragment,
                                                            PermissionCallback callback) {
        StoragePermissions.callback = callback;
        String readExternalStorage = "android.permission.READ_EXTERNAL_STORAGE";
        // The fragment must be attached, because getContext() and getActivity() are read here.
        int checkReadPermission = ContextCompat.checkSelfPermission(fragment.getContext(), readExternalStorage);
        String writeExternalStorage = "android.permission.WRITE_EXTERNAL_STORAGE";
        int checkWritePermission = ContextCompat.checkSelfPermission(fragment.getContext(), writeExternalStorage);
        if (checkReadPermission == 0 && checkWritePermission == 0) {
            PermissionCallback permissionCallback = StoragePermissions.callback;
            if (permissionCallback != null) {
                permissionCallback.onAllGranted();
                return;
            }
            return;
        }
        FragmentActivity context =  fragment.getActivity();
        int flag = CompatActivityHelper.FLAG_NONE;
        if (CompatActivityHelper.PermissionHelper.shouldShowRationale(context, "android.permission" +
                ".WRITE_EXTERNAL_STORAGE")) {
            PermissionCallback permissionCallback2 = StoragePermissions.callback;
            if (permissionCallback2 != null) {
                permissionCallback2.onWriteAllowed();
                return;
            }
            return;
        }else {
            // Uses the same code 12 as the activity version, so one result handler can match both.
            fragment.requestPermissions(new String[]{readExternalStorage, writeExternalStorage}, 12);
        }
    }
}
