/*
 * Handles the OK tap of DoodleGuideDialog through OnSafeClickListener: the guide closes first,
 * then its callback, if one is set, is told.
 */
package app.dialog;

import app.util2.OnSafeClickListener;

public final class GuideOkClickListener extends OnSafeClickListener {

    public final DoodleGuideDialog guideDialog;

    public GuideOkClickListener(DoodleGuideDialog guideDialog) {
        this.guideDialog = guideDialog;
    }

    @Override
    public void onSafeClick() {
        guideDialog.dismiss();
        if (guideDialog.callback != null) {
            guideDialog.callback.onDoodleClick();
        }
    }
}
