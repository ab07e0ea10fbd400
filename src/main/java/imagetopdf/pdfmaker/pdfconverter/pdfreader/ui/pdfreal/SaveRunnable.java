package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import androidx.appcompat.imgtopdf.pdfeditor.EditablePageView;

/**
 * Hands the edits still on the shown page (strokes not yet kept and text boxes) to the document,
 * then has the viewer write it.
 */
public final class SaveRunnable implements Runnable {
    public final I2PDFViewerActivity activity;
    public final int type;
    public final boolean exitAfterSave;
    public final int titleRes;

    public SaveRunnable(I2PDFViewerActivity activity, int type, boolean exitAfterSave, int titleRes) {
        this.activity = activity;
        this.type = type;
        this.exitAfterSave = exitAfterSave;
        this.titleRes = titleRes;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> {
            EditablePageView page = activity.getPageView();
            if (page != null && activity.core != null) {
                page.saveDraw();
                page.applyTextEdit();
            }
            activity.saveDocument(type, exitAfterSave);
        });
    }
}
