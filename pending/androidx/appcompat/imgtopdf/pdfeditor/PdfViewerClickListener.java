/*
 * Dialog button handler that, whichever button is pressed, gives the owning TextBoxManager's host
 * activity a new ActionBase as its imagePicker.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.DialogInterface;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;

public final class PdfViewerClickListener implements DialogInterface.OnClickListener {
    public final TextBoxManager owner;

    public PdfViewerClickListener(TextBoxManager textBoxManager) {
        this.owner = textBoxManager;
    }

    /**
     * The cast requires owner.actionHost to be an I2PDFViewerActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ((I2PDFViewerActivity)owner.actionHost).imagePicker = new ActionBase(owner.actionHost) {};
    }
}
