/*
 * Runnable that closes the dialog kept in PasswordTipDialogs' static field, but only while that
 * dialog is showing.
 */
package app.dialog;

import android.app.Dialog;

public final class DismissDialogRunnable implements Runnable {

    @Override
    public void run() {
        // Any exception from the check or dismissal is printed and swallowed, so the thread that
        // runs this task is not interrupted.
        try {
            Dialog dialog = PasswordTipDialogs.dialog;
            if (dialog != null && dialog.isShowing()) PasswordTipDialogs.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
