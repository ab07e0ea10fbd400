package dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** A spinning wait dialog with a message, that the user cannot close. */
public final class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    public void show(String message) {
        setMessage(message);
        show();
    }

    /** Closes the dialog if it shows; safe after its window is gone. */
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
