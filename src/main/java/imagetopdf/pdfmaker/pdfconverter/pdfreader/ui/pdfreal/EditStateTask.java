package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

/** Shows "save" in the viewer while the document has edits that are not written yet. */
public final class EditStateTask implements Runnable {
    public final I2PDFViewerActivity activity;

    public EditStateTask(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean changed = activity.core != null && activity.core.hasChanges();
        activity.runOnUiThread(() -> {
            if (activity.savePdfText != null && activity.editMode == 0) {
                activity.savePdfText.setVisibility(changed ? 0 : 8);
            }
        });
    }
}
