/*
 * Click handler that dismisses the given SecurityQuestionDialog on every click, with no other side
 * effect.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener6 implements View.OnClickListener {
    public final SecurityQuestionDialog dialog;

    public DismissClickListener6(SecurityQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
