package base;

import android.app.Activity;
import android.content.Intent;

import app.permission.PermissionCallback;

/**
 * The answer to the SD card access dialog: on confirm the system folder picker opens, and its
 * result comes back to the activity under requestCode.
 */
public final class StorageAccessCallback implements PermissionCallback {
    public final Activity activity;
    public final String path;
    public final int requestCode;

    public StorageAccessCallback(Activity activity, String path, int requestCode) {
        this.activity = activity;
        this.path = path;
        this.requestCode = requestCode;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.startActivityForResult(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), requestCode);
    }
}
