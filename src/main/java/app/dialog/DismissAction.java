/*
 * Click handler built on OnSafeClickListener whose onSafeClick only dismisses the GuideDialog it
 * holds.
 */
package app.dialog;

import app.util2.OnSafeClickListener;

public final class DismissAction extends OnSafeClickListener {
    public final GuideDialog dialog;

    public DismissAction(GuideDialog guideDialog) {
        this.dialog = guideDialog;
    }

    @Override
    public final void onSafeClick() {
        dialog.dismiss();
    }
}
