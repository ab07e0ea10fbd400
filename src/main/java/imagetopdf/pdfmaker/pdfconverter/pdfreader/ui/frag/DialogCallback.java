/*
 * A confirm-dialog callback that, on confirmation, opens a reset-password dialog for the given
 * history entry, with a ProtectCallback for the same fragment and entry. Cancelling does nothing.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import dialog.ConfirmDialog;
import app.dialog.ResetPasswordDialog;
import app.history2.PdfHistoryData;

public final class DialogCallback implements ConfirmDialog.Callback {
    public final PdfActionListener listener;
    public final PdfHistoryData pdfItem;

    public DialogCallback(PdfActionListener listener, PdfHistoryData pdfItem) {
        this.listener = listener;
        this.pdfItem = pdfItem;
    }

    @Override
    public final void onConfirm() {
        PdfActionListener l = listener;
        PdfHistoryData data = pdfItem;
        I2BasePdfFragment f = l.fragment;
        // requireContext throws if the fragment is not attached. The catch logs that, or any
        // failure to build or show the dialog, instead of letting it propagate.
        try {
            ResetPasswordDialog dialog = new ResetPasswordDialog(f.requireContext(), new ProtectCallback(f, data), 0);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCancel() {
    }
}
