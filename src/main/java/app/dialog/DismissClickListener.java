/*
 * Closes a RenameFileDialog on click without reading or applying anything typed into it.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {

    public final RenameFileDialog dialog;

    public DismissClickListener(RenameFileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
