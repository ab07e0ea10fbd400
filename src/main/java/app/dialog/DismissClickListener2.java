/*
 * Click handler that closes an ActivityDialog. The constructor stores the ActivityHolderCallback
 * as the listener and the dialog, and does not keep the PdfHistoryData argument. The listener is
 * only checked for null before the dialog is dismissed.
 */
package app.dialog;

import android.view.View;

import app.base.BaseDialog;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;

// Notifies the callback and dismisses the dialog
public final class DismissClickListener2 implements View.OnClickListener {
    public final BaseDialog dialog;
    /**
     * Holds the ActivityHolderCallback passed in, which must be usable as a DialogCallback.
     */
    public final ActivityDialog.DialogCallback listener;

    public DismissClickListener2(ActivityHolderCallback listener, PdfHistoryData item, ActivityDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        ActivityDialog.DialogCallback callback = this.listener;
        if (callback != null) {
            callback.getClass();
        }

        // Dismisses whether or not a listener was given.
        this.dialog.dismiss();
    }
}
