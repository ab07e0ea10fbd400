package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

/** Back in the viewer: the page read is kept for next time, and the viewer closes. */
public final class ExitRunnable implements Runnable {
    public final I2PDFViewerActivity activity;

    public ExitRunnable(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            activity.saveCurrentPage();
            activity.exitWithAd();
        });
    }
}
