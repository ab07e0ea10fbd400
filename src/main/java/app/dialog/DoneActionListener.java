/*
 * Editor action handler for the rename field. The keyboard's Done action confirms the rename,
 * closes the dialog and consumes the event; other actions are passed on.
 */
package app.dialog;

import android.view.KeyEvent;
import android.widget.TextView;

public final class DoneActionListener implements TextView.OnEditorActionListener {
    public final RenameDialog dialog;

    public DoneActionListener(RenameDialog rd) {
        this.dialog = rd;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // 6 = IME_ACTION_DONE
        if (i == 6) {
            dialog.confirmRename();
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
