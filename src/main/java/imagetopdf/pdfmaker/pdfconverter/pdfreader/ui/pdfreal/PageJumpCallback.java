/*
 * Moves the reader to the page picked in the page-slide dialog. Cancelling changes nothing.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.util.AppHelper;
import pagejump.PageSlideDialog;

public final class PageJumpCallback implements PageSlideDialog.Listener {
    public final I2PDFViewerActivity activity;

    public PageJumpCallback(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int pageNumber) {
        String s1 = AppHelper.decodeString("", "");
        String s2 = AppHelper.decodeString("", "");
        if (activity.readerView != null) {
            // The dialog counts pages from 1 and the view from 0, so picking 5 shows index 4.
            // Without a reader view the pick is dropped.
            activity.readerView.setDisplayedViewIndex(pageNumber - 1);
        }
    }

    @Override
    public void onCancel() {
        String s1 = AppHelper.decodeString("", "");
        String s2 = AppHelper.decodeString("", "");
    }
}
