/*
 * Completes FolderListPopup's hide: whether the fade-out ends or is cancelled, it hides the
 * content, performs the real PopupWindow dismiss and then clears the dismissing flag.
 */
package app.dialog;

import android.animation.Animator;
import android.view.View;

public final class PopupAnimatorListener implements Animator.AnimatorListener {
    public final FolderListPopup popup;

    public PopupAnimatorListener(FolderListPopup folderListPopup) {
        this.popup = folderListPopup;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        popup.contentView.setVisibility(View.GONE);
        FolderListPopup.finishDismissCancel(popup);
        // Cleared only after the window is gone, so a later dismiss call can animate again.
        popup.dismissing = false;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        popup.contentView.setVisibility(View.GONE);
        FolderListPopup.finishDismissEnd(popup);
        popup.dismissing = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }
}
