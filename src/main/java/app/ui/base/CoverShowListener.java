/*
 * Animator listener that makes the activity's cover image visible as its animation set starts,
 * then detaches itself so it fires once per set.
 */
package app.ui.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public final class CoverShowListener extends AnimatorListenerAdapter {
    public final ThemedActivity activity;
    public final AnimatorSet animatorSet;

    public CoverShowListener(ThemedActivity activity, AnimatorSet animatorSet) {
        this.activity = activity;
        this.animatorSet = animatorSet;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.coverImage.setVisibility(View.VISIBLE);
        animatorSet.removeListener(this);
    }
}
