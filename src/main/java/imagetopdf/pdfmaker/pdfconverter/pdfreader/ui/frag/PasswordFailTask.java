/*
 * Runs on the main thread after a wrong password. It counts the failure on the fragment's unlock
 * dialog and shows its error state, and does nothing when no dialog is set.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.dialog.UnlockPwdDialog;

public final class PasswordFailTask implements Runnable {
    public final PasswordCheckTask task;

    public PasswordFailTask(PasswordCheckTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        PasswordCheckTask t = task;
        UnlockPwdDialog d = t.listener.fragment.unlockDialog;
        if (d != null) {
            d.countFailure();
            t.listener.fragment.unlockDialog.showPasswordError(true);
        }
    }
}
