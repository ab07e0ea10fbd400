/*
 * Cancel handler for SecondTipsDialog that dismisses the dialog first and only then calls onCancel
 * on its SecondTipsListener, if one is set.
 */
package app.dialog;

import android.view.View;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final SecondTipsDialog dialog;

    public DialogCancelClickListener(SecondTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        SecondTipsDialog dialog = this.dialog;
        dialog.dismiss();
        SecondTipsDialog.SecondTipsListener listener = dialog.callback;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
