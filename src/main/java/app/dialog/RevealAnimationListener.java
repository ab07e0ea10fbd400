/*
 * Animation listener for GuideDialog2 that, when the animation ends, makes the given layout
 * visible and 300 ms later runs an ActionTask built with 3, this listener and the view. Start and
 * repeat events are ignored.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class RevealAnimationListener implements Animation.AnimationListener {

    public final GuideDialog2 owner;
    public final ConstraintLayout layout;

    public RevealAnimationListener(
            GuideDialog2 owner, ConstraintLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The layout becomes visible first, so it is already on screen when the delayed task runs.
        View view = layout;
        view.setVisibility(View.VISIBLE);
        view.postDelayed(new   app.tasks.ActionTask(3, this, view), 300);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
