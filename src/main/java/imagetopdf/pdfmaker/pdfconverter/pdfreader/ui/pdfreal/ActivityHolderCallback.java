/*
 * Holds the viewer activity for the two dialog interfaces; DocumentOpenCallback reaches the
 * activity through this field.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.dialog.ActivityDialog;
import app.dialog.FileOptionsDialog;

public final class ActivityHolderCallback implements ActivityDialog.DialogCallback, FileOptionsDialog.FileOptionsHost {
        public final I2PDFViewerActivity activity;

        public ActivityHolderCallback(I2PDFViewerActivity activity) {
            this.activity = activity;
        }
    }
