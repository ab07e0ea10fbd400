/*
 * Lets the keyboard's Done action in the rename dialog's text field trigger renameFile, the same
 * as pressing a confirm button.
 */
package app.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public final class EditorActionListener2 implements TextView.OnEditorActionListener {
    public final RenameFileDialog2 holder;

    public EditorActionListener2(RenameFileDialog2 holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning true consumes Done; any other action returns false, so the editor keeps its
        // default handling for it.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            holder.renameFile();
            return true;
        }
        return false;
    }
}
