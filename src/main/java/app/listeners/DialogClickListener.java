package app.listeners;

import android.os.Handler;

import app.dialog.ErrorInfoDialog;

/**
 * When the splash screen's error dialog closes, the splash goes on to the next screen.
 */
public final class DialogClickListener implements ErrorInfoDialog.ErrorInfoCallback {
    private final Handler handler;

    public DialogClickListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismissed() {
        handler.sendEmptyMessage(3);
    }
}
