/*
 * Click handler that calls submitAnswer on the owning SecurityQuestionDialog on every click,
 * leaving validation and submission to the dialog.
 */
package app.dialog;

import android.view.View;

public final class CallbackClickListener implements View.OnClickListener {
    public final SecurityQuestionDialog holder;

    public CallbackClickListener(SecurityQuestionDialog holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.submitAnswer();
    }
}
