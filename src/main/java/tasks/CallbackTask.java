package tasks;

import android.content.Context;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.PdfTaskCallback;

/** Work a callback hands to the pool, by id: 4 stores the record of a PDF whose password was removed. */
public final class CallbackTask implements Runnable {
    public final int id;
    public final Object owner;
    public final Object data;

    public CallbackTask(int id, Object owner, Object data) {
        this.id = id;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (id == 4) {
            Context context = ((PdfTaskCallback) owner).host.fragment.getContext();
            if (context != null) {
                AppUtil.updateRecord(context.getApplicationContext(), (PdfHistoryData) data);
            }
        }
    }
}
