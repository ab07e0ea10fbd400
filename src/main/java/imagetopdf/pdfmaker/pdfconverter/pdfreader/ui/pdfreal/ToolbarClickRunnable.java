/*
 * Taps a toolbar button by code, chosen by entranceType. Values 1 or 10 set isDoodleAutoClick and
 * click the doodle button, values 2 or 20 set isEditAutoClick and click the edit button, and other
 * values do nothing.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

public final class ToolbarClickRunnable implements Runnable {
    public final I2PDFViewerActivity activity;

    public ToolbarClickRunnable(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.entranceType == 1 || activity.entranceType == 10) {
            activity.isDoodleAutoClick = true;
            activity.doodleButton.performClick();
            return;
        }

        if (activity.entranceType == 2 || activity.entranceType == 20) {
            activity.isEditAutoClick = true;
            activity.editButton.performClick();
        }
    }
}
