/*
 * Animation listener for the guide's tips box. When the scale-and-fade ends, it makes the layout
 * visible. It then posts a UiTask with code 1, holding this listener and the layout, to run 300 ms
 * later.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import adapters.UiTask;

public final class GuideAnimationListener implements Animation.AnimationListener {
    public final GuideDialog guide;
    public final ConstraintLayout layout;

    public GuideAnimationListener(GuideDialog guideDialog, ConstraintLayout constraintLayout) {
        this.guide = guideDialog;
        this.layout = constraintLayout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ConstraintLayout constraintLayout = this.layout;
        constraintLayout.setVisibility(View.VISIBLE);
        // The task is posted on the layout itself, so it runs on that view's UI thread after the
        // delay.
        constraintLayout.postDelayed(new UiTask(1, this, constraintLayout), 300L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
