/*
 * Confirm handler for PermissionSdDialog that tells the owner's optional PermissionCallback
 * through onConfirm. Unlike the cancel handler, it does not close the dialog.
 */
package app.dialog;

import android.view.View;

import app.permission.PermissionCallback;
import app.util.AppHelper;

public final class HelpClickListener implements View.OnClickListener {
    public final PermissionSdDialog owner;

    public HelpClickListener(PermissionSdDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PermissionCallback callback = owner.listener;
        // Without a callback the click skips the notification and goes on to the calls below.
        if (callback != null) {
            callback.onConfirm();
        }
        owner.getContext();
        AppHelper.decodeString("", "");
    }
}
