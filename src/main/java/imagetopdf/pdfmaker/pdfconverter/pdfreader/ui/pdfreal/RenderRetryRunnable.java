package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

/** Asks again for a page that had no view yet. */
public final class RenderRetryRunnable implements Runnable {
    public final I2PDFViewerActivity activity;
    public final int page;

    public RenderRetryRunnable(I2PDFViewerActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void run() {
        I2PDFViewerActivity.requestPageRender(activity, page);
    }
}
