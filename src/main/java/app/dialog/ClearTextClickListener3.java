/*
 * Click handler that empties the RenameDialog's text field and shows, as a hint, the file name
 * FileUtil derives from the dialog's original name.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

import app.util2.FileUtil;

public final class ClearTextClickListener3 implements View.OnClickListener {

    public final RenameDialog dialog;

    public ClearTextClickListener3(RenameDialog view) {
        this.dialog = view;
    }

    @Override
    public void onClick(View v) {
        EditText editText = dialog.editText;
        editText.setText("");
        editText.setHint(FileUtil.fileNameOf(dialog.originalName));
    }
}
