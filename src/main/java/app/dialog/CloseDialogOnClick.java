/*
 * Dismisses the FolderListPopup it was built with whenever the attached view is clicked.
 */
package app.dialog;

import android.view.View;

public final class CloseDialogOnClick implements View.OnClickListener {
    public final FolderListPopup dialog;

    public CloseDialogOnClick(FolderListPopup dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
