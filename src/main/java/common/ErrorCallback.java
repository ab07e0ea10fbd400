package common;

import app.dialog.ErrorInfoDialog;
import app.dialog.UnlockPwdDialog;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.EncryptProgressCallback;

/** Closing an error dialog, by id; 4: setting a password failed, so its dialog closes too. */
public final class ErrorCallback implements ErrorInfoDialog.ErrorInfoCallback {
    public final Object owner;
    public final int id;

    public ErrorCallback(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onDismissed() {
        if (id == 4) {
            UnlockPwdDialog dialog = ((EncryptProgressCallback) owner).owner.fragment.unlockDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
