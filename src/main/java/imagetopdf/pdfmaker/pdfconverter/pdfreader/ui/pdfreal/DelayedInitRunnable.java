package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

/** Shortly after the first load: whether the page list can be opened is settled. */
public final class DelayedInitRunnable implements Runnable {
    public final I2PDFViewerActivity activity;

    public DelayedInitRunnable(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.updatePageListVisibility();
        }
    }
}
