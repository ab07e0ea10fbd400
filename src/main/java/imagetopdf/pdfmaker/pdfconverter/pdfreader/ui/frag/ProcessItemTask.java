/*
 * Handles one history record after a password has been entered. A record that is not pending is
 * decrypted with the given password, and PdfTaskCallback receives the outcome along with the
 * record and its list index. A pending record instead has its password fields cleared and is saved
 * with AppUtil.updateRecord. A RefreshItemTask is then queued on the shared executor to show the
 * unlock tip and redraw that row.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.crop2.AppUtil;
import app.util2.ExecutorHolder;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;
import app.util.AppHelper;

public final class ProcessItemTask implements Runnable {
    public final I2BasePdfFragment.Host owner;
    public final PdfHistoryData item;
    public final int index;
    public final String password;

    public ProcessItemTask(I2BasePdfFragment.Host owner, PdfHistoryData item, int i2, String str) {
        this.owner = owner;
        this.item = item;
        this.index = i2;
        this.password = str;
    }

    @Override
    public final void run() {
        I2BasePdfFragment.Host host = this.owner;
        I2BasePdfFragment fragment = host.fragment;
        fragment.getActivity();
        AppHelper.decodeString("", "");
        AppHelper.decodeString(fragment.verboseLog ? "" : "", fragment.verboseLog ? "" : "");
        I2BasePdfFragment fragment2 = host.fragment;
        if (fragment2.verboseLog) {
            fragment2.getActivity();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        }
        PdfHistoryData record = this.item;
        // The early return means the clearing steps below run only for pending records.
        if (!record.isPending()) {
            new EnAndDecryptionHelper(fragment2.getActivity(), new PdfTaskCallback(host, record, index)).decryptPdf(record.path, this.password);
            return;
        }
        // The record is cleared and saved before the refresh is queued, so the redrawn row shows
        // the stored state.
        record.password = "";
        record.havePassword = false;
        AppUtil.updateRecord(fragment2.getActivity(), record);
        ExecutorHolder.getInstance().executor.execute(new RefreshItemTask(host, record, index));
    }
}
