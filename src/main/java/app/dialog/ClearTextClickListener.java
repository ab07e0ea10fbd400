/*
 * Clears the rename field of a RenameFileDialog on click and shows the file's current name as its
 * hint instead.
 */
package app.dialog;

import android.view.View;

public final class ClearTextClickListener implements View.OnClickListener {

    public final RenameFileDialog host;

    public ClearTextClickListener(RenameFileDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.nameInput.setText("");
        host.nameInput.setHint(host.fileName);
    }
}
