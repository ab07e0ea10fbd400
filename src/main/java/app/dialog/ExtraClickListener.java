package app.dialog;

import android.view.View;

import app.permission.PermissionCallback;

/**
 * OK button of PermissionDialog3: tells the callback and closes the dialog.
 */
public final class ExtraClickListener implements View.OnClickListener {
    public final PermissionDialog3 owner;

    public ExtraClickListener(PermissionDialog3 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        PermissionCallback callback = owner.callback;
        owner.dismiss();
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
