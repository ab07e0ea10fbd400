package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

public final class ToolbarClickRunnable implements Runnable {
    public final I2PDFViewerActivity activity;

    public ToolbarClickRunnable(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.sourceType == 1 || activity.sourceType == 10) {
            activity.tuyaClickPending = true;
            activity.tuyaButton.performClick();
            return;
        }

        if (activity.sourceType == 2 || activity.sourceType == 20) {
            activity.editClickPending = true;
            activity.editButton.performClick();
        }
    }
}
