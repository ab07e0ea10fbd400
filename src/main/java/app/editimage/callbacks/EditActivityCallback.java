package app.editimage.callbacks;

import app.dialog.RenameDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

/** The edit screen as the rename dialog's listener: the page is written under the new name. */
public final class EditActivityCallback implements RenameDialog.RenameListener {
    public final I2EditImageActivity activity;

    public EditActivityCallback(I2EditImageActivity activity) {
        this.activity = activity;
    }
}
