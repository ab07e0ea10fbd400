/*
 * Click listener that dismisses the dialog it was built with, whatever view was clicked.
 */
package app.dialog;

import app.base.BaseDialog;
import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final BaseDialog dialog;

    public CloseClickListener(BaseDialog simpleDialog) {
        dialog = simpleDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
