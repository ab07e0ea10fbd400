/*
 * Shows the unlock tip, then has the history adapter redraw the given record at index;
 * ProcessItemTask queues it after clearing a pending record's password.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.dialog.PasswordTipDialogs;
import app.history2.PdfHistoryData;

public final class RefreshItemTask implements Runnable {
    public final I2BasePdfFragment.Host owner;
    public final PdfHistoryData item;
    public final int index;

    public RefreshItemTask(I2BasePdfFragment.Host owner, PdfHistoryData item, int i2) {
        this.owner = owner;
        this.item = item;
        this.index = i2;
    }

    @Override
    public final void run() {
        I2BasePdfFragment fragment = this.owner.fragment;
        PasswordTipDialogs.showUnlockTip(fragment.getActivity());
        // index is passed unchanged from ProcessItemTask and must still be the record's adapter
        // position.
        fragment.historyAdapter.updateItem(this.item, this.index);
    }
}
