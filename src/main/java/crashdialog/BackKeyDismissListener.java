/*
 * Makes the back key on the crash dialog close both the dialog and its activity.
 */
package crashdialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {

    public final AlertDialog dialog;
    public final ActivityHolder holder;

    public BackKeyDismissListener(ActivityHolder holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(
            DialogInterface dialogInterface, int keyCode, android.view.KeyEvent keyEvent) {
        // Returning true consumes the back key so it is not handled again. Any other key returns
        // false and keeps its usual behaviour. If the dialog is null, only the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null) {
                dialog.dismiss();
            }
            holder.activity.finish();
            return true;
        }
        return false;
    }
}
