/*
 * Closes the given ResetPasswordDialog on click by calling its dismiss method, with no other
 * effect.
 */
package app.dialog;

import android.view.View;

public final class CloseDialogClickListener implements View.OnClickListener {
    public final ResetPasswordDialog dialog;

    public CloseDialogClickListener(ResetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
