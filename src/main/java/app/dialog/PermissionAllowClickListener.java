/*
 * Allow button of PermissionDialog: it calls onAllow when the dialog has a callback, then
 * dismisses the dialog in either case, after the callback has run.
 */
package app.dialog;

import android.view.View;

public final class PermissionAllowClickListener implements View.OnClickListener {
    public final PermissionDialog owner;

    public PermissionAllowClickListener(PermissionDialog owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(View view) {
        if (owner.callback != null) {
            owner.callback.onAllow();
        }

        owner.dismiss();
    }
}
