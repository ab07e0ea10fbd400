/*
 * On dismiss, clears the ask-info directory through FileHelper unless AskInfoDialog.askShown is
 * set, which AskInfoClickListener does before resuming a session.
 */
package app.dialog;

import android.content.DialogInterface;

import app.askinfo.FileHelper;

public final class SelectionDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        if (!AskInfoDialog.askShown) {
            FileHelper.getInstance().clearAskInfoDir();
        }
    }
}
