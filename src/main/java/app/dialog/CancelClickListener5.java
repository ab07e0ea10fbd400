/*
 * Cancel-button handler for PermissionSdDialog that first tells the optional PermissionCallback
 * through onCancel and then cancels the dialog.
 */
package app.dialog;

import android.view.View;

import app.permission.PermissionCallback;

public final class CancelClickListener5 implements View.OnClickListener {
    public final PermissionSdDialog owner;

    public CancelClickListener5(PermissionSdDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PermissionCallback callback = owner.listener;
        // The listener is optional, and the dialog is cancelled even when none is set, always
        // after the callback has run.
        if (callback != null) {
            callback.onCancel();
        }
        owner.cancel();
    }
}
