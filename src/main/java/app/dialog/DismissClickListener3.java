/*
 * Dismisses the OneButtonTipsDialog it was built with, and does nothing else; OneButtonTipsDialog
 * attaches it to its OK button.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener3 implements View.OnClickListener {
    public final OneButtonTipsDialog dialog;

    public DismissClickListener3(OneButtonTipsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
