package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import pagejump.PageSlideDialog;

/** The page typed into the page jump dialog is shown. */
public final class PageJumpCallback implements PageSlideDialog.Listener {
    public final I2PDFViewerActivity activity;

    public PageJumpCallback(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChosen(int page) {
        if (activity.readerView != null) {
            activity.readerView.setDisplayedViewIndex(page - 1);
        }
    }
}
