/*
 * Submits the reset-password dialog when the keyboard's Done action fires.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SubmitOnEnterListener implements TextView.OnEditorActionListener {
    public final ResetPasswordDialog owner;

    public SubmitOnEnterListener(ResetPasswordDialog resetPasswordDialog) {
        owner = resetPasswordDialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true marks Done as handled; any other action returns false, so the default
        // editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            owner.submit();
            return true;
        }
        return false;
    }
}
