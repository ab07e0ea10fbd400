/*
 * Listener for the storage rationale dialog. Allowing asks the system again for the read and write
 * storage permissions. Cancelling drops the "share_type" extra from the main activity's intent.
 */
package app.util2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import app.dialog.PermissionDialog;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;

public final class RestartPermissionCallback implements PermissionDialog.PermissionListener {
    public final boolean killProcess;
    public final Activity activity;

    public RestartPermissionCallback(Activity activity) {
        this.activity = activity;
        this.killProcess = false;
    }

    @Override
    public final void onCancel() {
        // Only the main activity's intent is touched, and only when it carries the "share_type"
        // extra.
        if (activity != null && activity instanceof I2MainActivity) {
            Intent intent = activity.getIntent();
            if (intent != null && intent.hasExtra("share_type")) {
                intent.removeExtra("share_type");
            }
        }
        if (killProcess) {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    public final void onAllow() {
        String readPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

        int REQUEST_PERMISSION = 120;
        // The request is tied to the stored activity, and its result arrives in that activity's
        // permission callback under request code 120. checkStoragePermission uses the same code
        // for its first system request.
        androidx.core.app.ActivityCompat.requestPermissions(activity, new String[]{readPermission, writePermission}, REQUEST_PERMISSION);
    }
}
