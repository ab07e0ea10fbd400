package app.task;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;

/** Background work of the viewer's file sheet, by id; 6 stores the PDF's changed record. */
public final class ActionTask implements Runnable {
    private final int id;
    private final Object owner;
    private final Object arg;

    public ActionTask(int id, Object owner, Object arg) {
        this.id = id;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (id == 6) {
            AppUtil.updateHistory(((ActivityHolderCallback) owner).activity.getApplicationContext(), (PdfHistoryData) arg);
        }
    }
}
