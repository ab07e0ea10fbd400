/*
 * Click handler that dismisses an UnlockPwdDialog and then calls onCancel only when the dialog's
 * callback also implements UnlockPwdCancelListener.
 */
package app.dialog;

import android.view.View;

public final class CancelClickListener2 implements View.OnClickListener {
    public final UnlockPwdDialog dialog;

    public CancelClickListener2(UnlockPwdDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
        UnlockPwdDialog.UnlockPwdCallback callback = dialog.callback;
        if (callback instanceof UnlockPwdDialog.UnlockPwdCancelListener) {
            ((UnlockPwdDialog.UnlockPwdCancelListener) callback).onCancel();
        }
    }
}
