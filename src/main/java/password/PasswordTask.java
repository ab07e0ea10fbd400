/*
 * Runs a job picked by id. Only id 4 acts: it treats owner as a ProtectCallback and stores data,
 * as a PdfHistoryData, through AppUtil.updateHistory with that callback's fragment context. Any
 * other id returns without effect.
 */
package password;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ProtectCallback;

/** Background jobs by id after a password change; 4 stores the protected document's new state. */
public final class PasswordTask implements Runnable {
    public final int id;
    public final Object owner;
    public final Object data;

    public PasswordTask(int id, Object owner, Object data) {
        this.id = id;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (id == 4) {
            ProtectCallback callback = (ProtectCallback) owner;
            // requireContext throws if the fragment is no longer attached, so this job must run
            // while it still is.
            AppUtil.updateHistory(callback.fragment.requireContext(), (PdfHistoryData) data);
        }
    }
}
