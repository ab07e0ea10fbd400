package adapters;

import android.app.Dialog;
import android.view.View;

import app.dialog.PwdSettingsDialog;

/**
 * A tap that ends a tips or settings dialog: id 1 ends the picture album tips once its last step
 * shows, id 2 closes the password settings and goes on to remove the password.
 */
public final class PageDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final int id;

    public PageDialogClickListener(Dialog dialog, int id) {
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        if (id == 1 || id == 2) {
            dialog.dismiss();
        }
        if (id == 2) {
            ((PwdSettingsDialog) dialog).getListener().onClearPassword();
        }
    }
}
