/*
 * Editor-action listener that calls UnlockPwdDialog.submit on the keyboard's Done action and
 * reports it handled; any other action returns false and gets default handling.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class SubmitEditorActionListener implements TextView.OnEditorActionListener {
    public final UnlockPwdDialog owner;

    public SubmitEditorActionListener(UnlockPwdDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            owner.submit();
            return true;
        }
        return false;
    }
}
