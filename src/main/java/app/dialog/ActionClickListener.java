/*
 * Forwards a click on whatever view it is attached to into the owning unlock-password dialog's
 * submit method.
 */
package app.dialog;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final UnlockPwdDialog owner;

    public ActionClickListener(UnlockPwdDialog unlockPwdDialog) {
        owner = unlockPwdDialog;
    }

    @Override
    public final void onClick(View v) {
        owner.submit();
    }
}
