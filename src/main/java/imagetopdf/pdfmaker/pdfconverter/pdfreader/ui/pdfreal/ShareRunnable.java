package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

/** Shares the open PDF, from the main thread. */
public final class ShareRunnable implements Runnable {
    public final I2PDFViewerActivity activity;
    public final int id;

    public ShareRunnable(I2PDFViewerActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.runOnUiThread(activity::shareFile);
    }
}
