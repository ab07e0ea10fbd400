/*
 * Routes a button click to the ResetPasswordDialog's submit method, holding nothing but the dialog
 * reference.
 */
package app.dialog;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {
    public final ResetPasswordDialog dialog;

    public SubmitClickListener(ResetPasswordDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.submit();
    }
}
