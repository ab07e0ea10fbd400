/*
 * Dialog dismiss listener that shows the activity's moreDialog again, unless PdfSaveCallback has
 * set passwordEntered because a password was submitted.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.content.DialogInterface;

public final class ShowDialogOnDismiss implements DialogInterface.OnDismissListener {

    public final I2PDFViewerActivity activity;
    public ShowDialogOnDismiss(I2PDFViewerActivity i2PDFViewerActivity) {
        activity = i2PDFViewerActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (!activity.passwordEntered) {
            activity.moreDialog.show();
        }
    }
}
