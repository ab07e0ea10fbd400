/*
 * Listener for the permission dialog that leads to system settings. Allowing opens this app's
 * settings page through PermissionUtils.openAppSettings. Cancelling clears the pending
 * "share_type" extra from the main activity's intent.
 */
package app.util2;

import android.app.Activity;
import android.content.Intent;

import app.dialog.PermissionDialog;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;

public final class FinishPermissionCallback implements PermissionDialog.PermissionListener {
    public final boolean finishActivity;
    public final Activity activity;

    public FinishPermissionCallback(Activity activity) {
        this.activity = activity;
        this.finishActivity = false;
    }

    @Override
    public final void onCancel() {
        // After cancelling, later reads of this intent no longer see the "share_type" extra.
        if (activity != null && activity instanceof I2MainActivity) {
            Intent intent = activity.getIntent();
            if (intent != null && intent.hasExtra("share_type")) {
                intent.removeExtra("share_type");
            }
        }
        if (finishActivity) {
            activity.finish();
        }
    }

    @Override
    public final void onAllow() {
        PermissionUtils.openAppSettings(activity);
    }
}
