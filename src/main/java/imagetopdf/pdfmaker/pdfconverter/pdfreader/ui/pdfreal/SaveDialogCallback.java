package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.dialog.DialogManager;
import app.dialog.SecondTipsDialog;

/** The answer to "save the edits?": yes saves them, no leaves them (and the viewer, when leaving). */
public final class SaveDialogCallback implements SecondTipsDialog.SecondTipsListener {
    public final int type;
    public final I2PDFViewerActivity activity;
    public final boolean exitAfterSave;

    public SaveDialogCallback(int type, I2PDFViewerActivity activity, boolean exitAfterSave) {
        this.type = type;
        this.activity = activity;
        this.exitAfterSave = exitAfterSave;
    }

    @Override
    public void onCancel() {
        DialogManager.dismissCurrent();
        if (exitAfterSave) {
            activity.finish();
        }
    }

    @Override
    public void onConfirm() {
        DialogManager.dismissCurrent();
        activity.startSave(type, exitAfterSave);
    }
}
