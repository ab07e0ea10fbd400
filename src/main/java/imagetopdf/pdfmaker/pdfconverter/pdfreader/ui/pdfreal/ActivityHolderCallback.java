package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.dialog.ActivityDialog;

public final class ActivityHolderCallback implements ActivityDialog.DialogCallback {
        public final I2PDFViewerActivity activity;

        public ActivityHolderCallback(I2PDFViewerActivity activity) {
            this.activity = activity;
        }
    }
