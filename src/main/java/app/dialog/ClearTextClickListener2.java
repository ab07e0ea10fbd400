/*
 * Clear button of the rename dialog: empties the name field, puts the PDF's current name in as the
 * hint, and hides itself.
 */
package app.dialog;

import android.view.View;

/** Empties the rename field; the old name stays as its hint. */
public final class ClearTextClickListener2 implements View.OnClickListener {
    public final RenameFileDialog2 dialog;
    public final View clearIcon;

    public ClearTextClickListener2(RenameFileDialog2 dialog, View clearIcon) {
        this.dialog = dialog;
        this.clearIcon = clearIcon;
    }

    @Override
    public void onClick(View v) {
        dialog.nameInput.setText("");
        dialog.nameInput.setHint(dialog.item.pdfName);
        // It hides itself directly, since the field is now empty.
        clearIcon.setVisibility(View.GONE);
    }
}
