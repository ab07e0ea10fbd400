/*
 * Click handler that only closes the SecurityQuestionTipDialog it holds; it leaves the callback
 * and skipCallback untouched.
 */
package app.dialog;

import android.view.View;

public final class CloseClickListener3 implements View.OnClickListener {

    public final SecurityQuestionTipDialog dialog;

    public CloseClickListener3(SecurityQuestionTipDialog dia) {
        this.dialog = dia;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
