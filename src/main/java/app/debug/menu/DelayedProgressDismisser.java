/*
 * Runnable that closes the progress dialog it was given; the debug menu posts it to end its demo
 * progress dialog after a delay.
 */
package app.debug.menu;

import app.dialog.HorizontalProgressDialog;

public final class DelayedProgressDismisser implements Runnable {
    public final HorizontalProgressDialog dialog;

    public DelayedProgressDismisser(HorizontalProgressDialog horizontalProgressDialog) {
        dialog = horizontalProgressDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        dialog.dismiss();
    }
}
