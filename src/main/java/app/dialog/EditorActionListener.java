/*
 * Lets the keyboard's done action submit the security question answer through the dialog's
 * submitAnswer.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's done key submits the security answer. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final SecurityQuestionDialog dialog;

    public EditorActionListener(SecurityQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dialog.submitAnswer();
            // Returning true consumes the done action.
            return true;
        }
        // Any other action returns false, so the field's default handling still runs.
        return false;
    }
}
