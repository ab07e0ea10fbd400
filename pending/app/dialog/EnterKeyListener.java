/*
 * Editor-action handler that lets the keyboard's Done key confirm a rename in the
 * RenameInputDialog it holds.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EnterKeyListener implements TextView.OnEditorActionListener {

    public final RenameInputDialog dialog;

    public EnterKeyListener(RenameInputDialog view) {
        this.dialog = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            dialog.confirmRename();
            return true;
        }
        // Any other action is reported as not consumed, so the text view keeps its default
        // handling.
        return false;
    }
}
