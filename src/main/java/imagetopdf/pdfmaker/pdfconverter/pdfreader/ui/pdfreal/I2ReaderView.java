package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import androidx.appcompat.imgtopdf.pdfeditor.PDFReaderView;

/** The viewer's reader: the page number follows the page shown. */
public class I2ReaderView extends PDFReaderView {
    public final I2PDFViewerActivity activity;

    public I2ReaderView(I2PDFViewerActivity context, I2PDFViewerActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void notifyPageChanged(int currentPage) {
        super.notifyPageChanged(currentPage);
        if (activity.pageNumberText != null) {
            activity.pageNumberText.setText(I2PDFViewerActivity.formatPageNumber(activity, currentPage + 1, adapter.getCount()));
        }
    }
}
