/*
 * Applies the rename through confirmRename and then closes the RenameDialog, in that order, on one
 * click.
 */
package app.dialog;

import android.view.View;

public final class DismissActionClickListener implements View.OnClickListener {

    public final RenameDialog dialog;

    public DismissActionClickListener(RenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.confirmRename();
        dialog.dismiss();
    }
}
