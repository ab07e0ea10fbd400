/*
 * Checks a typed password against the PDF file on whichever thread runs it; PdfActionListener
 * queues it on the I/O executor. It then posts the success or failure task to the main executor. A
 * correct password that differs from the one in the history entry is written back and saved before
 * success is posted.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.text.TextUtils;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;
import androidx.fragment.app.FragmentActivity;

import app.crop2.AppUtil;
import app.util2.ExecutorHolder;
import app.history2.PdfHistoryData;

public final class PasswordCheckTask implements Runnable {
    public final PdfActionListener listener;
    public final String password;

    public PasswordCheckTask(PdfActionListener listener, String password) {
        this.listener = listener;
        this.password = password;
    }

    @Override
    public final void run() {
        PdfActionListener l = listener;
        I2PDFCore core = null;
        // If the file cannot be opened, the exception is logged and core stays null. In that case
        // neither result task is posted and the dialog gets no answer.
        try {
            FragmentActivity ctx = l.fragment.getActivity();
            PdfHistoryData entry = l.pdfItem;
            core = new I2PDFCore(ctx, entry.path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (core != null) {
            String pwd = password;
            if (core.authenticatePassword(pwd)) {
                PdfHistoryData entry = l.pdfItem;
                String stored = entry.password;
                // TextUtils.equals treats two nulls as equal, so the history is saved only when
                // the stored value really changes, for example from null to the typed password.
                if (!TextUtils.equals(pwd, stored)) {
                    entry.password = pwd;
                    AppUtil.saveHistory(l.fragment.getActivity(), entry);
                }
                ExecutorHolder.get().mainExecutor.execute(new PasswordSuccessTask(this));
            } else {
                ExecutorHolder.get().mainExecutor.execute(new PasswordFailTask(this));
            }
        }
    }
}
