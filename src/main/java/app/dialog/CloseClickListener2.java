/*
 * Close button of the rename dialog: dismisses it and leaves the file's name as it was.
 */
package app.dialog;

import android.view.View;

/** Closes the rename dialog without renaming. */
public final class CloseClickListener2 implements View.OnClickListener {
    public final RenameFileDialog2 dialog;

    public CloseClickListener2(RenameFileDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
