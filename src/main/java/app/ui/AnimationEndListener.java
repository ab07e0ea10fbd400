/*
 * Reacts only to the end of one view animation, by showing and starting the Lottie view it was
 * built with; start and repeat events are ignored.
 */
package app.ui;

import android.view.View;
import android.view.animation.Animation;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Once the splash picture has slid away, the loading animation shows and plays.
 */
public final class AnimationEndListener implements Animation.AnimationListener {
    public final LottieAnimationView animView;

    public AnimationEndListener(LottieAnimationView animView) {
        this.animView = animView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view may be null; the end of the animation then does nothing.
        if (animView != null) {
            animView.setVisibility(View.VISIBLE);
            animView.playAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
