package app.dialog;

import android.view.View;

/**
 * Cancel button of PermissionDialog: tells the callback and closes the dialog.
 */
public final class DismissClickListener4 implements View.OnClickListener {
    public final PermissionDialog owner;

    public DismissClickListener4(PermissionDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.callback != null) {
            owner.callback.onCancel();
        }
        owner.dismiss();
    }
}
