/*
 * Receives results from the unlock-password dialog for one history entry and one requested action.
 * For a non-pending entry, a submitted password is checked on the I/O executor by
 * PasswordCheckTask. For a pending entry the action runs at once without any check. An unlocked
 * file leads to a confirm dialog, and confirming it offers a reset-password dialog.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import androidx.fragment.app.FragmentActivity;

import dialog.ConfirmDialog;
import app.dialog.UnlockPwdDialog;
import app.util2.ExecutorHolder;
import app.util.AppHelper;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ViewerLauncher;
import export.ExportResult;

public final class PdfActionListener implements UnlockPwdDialog.UnlockPwdCallback {
    public final I2BasePdfFragment fragment;
    public final PdfHistoryData pdfItem;
    /**
     * This code decides the step after unlocking: 2 edits, and 3 opens the viewer in mode 0. Modes
     * 10 and 20 for actions 4 and 5 apply only after a checked password; here those actions go to
     * openDocument.
     */
    public final int action;

    public PdfActionListener(I2BasePdfFragment fragment, PdfHistoryData pdfItem, int action) {
        this.fragment = fragment;
        this.pdfItem = pdfItem;
        this.action = action;
    }

    @Override
    public final void onFileUnlocked(PdfHistoryData data) {
        I2BasePdfFragment f = fragment;
        FragmentActivity ctx = f.getActivity();
        // The confirm dialog is built with the entry the dialog reports, not with pdfItem.
        DialogCallback cb = new DialogCallback(this, data);
        ConfirmDialog dialog = new ConfirmDialog(ctx, 1, cb);
        dialog.show();
    }

    @Override
    public final void onPasswordSubmitted(String password) {
        PdfHistoryData data = this.pdfItem;
        // Only non-pending entries are authenticated against the file. Pending ones go straight to
        // the action with the typed password.
        if (!data.isPending()) {
            ExecutorHolder.get().ioExecutor.execute(new PasswordCheckTask(this, password));
        } else {
            int c = this.action;
            I2BasePdfFragment f = this.fragment;
            if (c == 2) {
                if (data.extraCount == 0) {
                    I2BasePdfFragment.startEditing(f, data);
                } else {
                    // The typed password is passed unverified, since this branch does no check.
                    f.extractPages(data, password);
                }
            } else {
                String extra = AppHelper.decodeString("", "");
                if (f.getFragmentType() == 3) {
                    extra = AppHelper.decodeString("", "");
                } else if (f.getFragmentType() == 2) {
                    extra = AppHelper.decodeString("", "");
                }
                if (c == 3) {
                    FragmentActivity ctx = f.getActivity();
                    PdfHistoryData pdfData = data;
                    String from = f.openSource;
                    ViewerLauncher.rememberDocument(pdfData);
                    ExportResult export = ViewerLauncher.buildRecord(pdfData);
                    ViewerLauncher.startViewerActivity(ctx, export.path, export, 0, extra, from, pdfData.password);
                } else {
                    FragmentActivity ctx = f.getActivity();
                    ViewerLauncher.openDocument(ctx, data, extra, f.openSource);
                }
                f.getActivity();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
            }
        }
    }

    @Override
    public final void onPasswordFailed() {
        // Only the error state is shown here; unlike PasswordFailTask, no failure is counted.
        UnlockPwdDialog d = fragment.unlockDialog;
        if (d != null) {
            d.showPasswordError(true);
        }
    }
}
