/*
 * Links the reader's page-scroll listener to the viewer activity. It overrides none of the
 * listener's methods.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import androidx.appcompat.imgtopdf.pdfeditor.ReaderView;

public final class ViewerScrollListener implements ReaderView.PageScrollListener {
    public final I2PDFViewerActivity activity;

    public ViewerScrollListener(I2PDFViewerActivity activity) {
        this.activity = activity;
    }
}
