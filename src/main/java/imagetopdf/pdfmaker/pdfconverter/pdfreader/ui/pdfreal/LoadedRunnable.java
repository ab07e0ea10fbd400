package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

/** The document is shown: the page number is filled in. */
public final class LoadedRunnable implements Runnable {
    public final I2PDFViewerActivity activity;

    public LoadedRunnable(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.readerView != null && !activity.isFinishing()) {
            activity.readerView.notifyPageChanged(activity.readerView.getDisplayedViewIndex());
        }
    }
}
