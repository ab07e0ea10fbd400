/*
 * OK button of SecondTipsDialog: it calls onConfirm when a callback is set, and it does not
 * dismiss the dialog itself.
 */
package app.dialog;

import android.view.View;

public final class SecondTipsOkClickListener implements View.OnClickListener {
    public final SecondTipsDialog owner;

    public SecondTipsOkClickListener(SecondTipsDialog owner) {
        this.owner = owner;
    }


    @Override
    public final void onClick(final View view) {
        if (owner.callback != null) {
            owner.callback.onConfirm();
        }
    }
}
