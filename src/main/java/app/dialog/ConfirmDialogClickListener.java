/*
 * Confirm button of UnlockPwdDialog: it marks the dialog unlocked, dismisses it, and then, if a
 * callback is set, hands it the dialog's file item.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.util.AppHelper;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final UnlockPwdDialog dialog;

    public ConfirmDialogClickListener(UnlockPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Context context = dialog.context;
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        // unlocked becomes true before dismiss, so anything that runs as the dialog closes already
        // sees it set.
        dialog.unlocked = true;
        dialog.dismiss();
        if (dialog.callback != null) dialog.callback.onFileUnlocked(dialog.fileItem);
    }
}
