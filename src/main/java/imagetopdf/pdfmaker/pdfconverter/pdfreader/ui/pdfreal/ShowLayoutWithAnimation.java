/*
 * Runnable that makes a layout appear by growing it from nothing and fading it in together over
 * 200 ms. The AnimationSet is built with shareInterpolator true, so both animations use the set's
 * interpolator. The layout is set VISIBLE only when the set finishes, through the inline listener,
 * which ignores the start and repeat events.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ShowLayoutWithAnimation implements Runnable {
    public final ConstraintLayout layout;

    public ShowLayoutWithAnimation(ConstraintLayout constraintLayout) {
        layout = constraintLayout;
    }

    @Override
    public final void run() {
        AnimationSet animationSet = new AnimationSet(true);
        // Scales both axes from 0 to 1 around a pivot relative to the layout's own size (type 1):
        // horizontally centered at 0.5, on the bottom edge at 1.0, so the layout grows upward from
        // its bottom middle.
        Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 1, 0.5f, 1, 1.0f);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationRepeat(Animation animation) {
            }

            @Override
            public final void onAnimationStart(Animation animation) {
            }

            @Override
            public final void onAnimationEnd(Animation animation) {
                // VISIBLE is set only after the animation ends.
                ShowLayoutWithAnimation.this.layout.setVisibility(View.VISIBLE);
            }
        });
        layout.startAnimation(animationSet);
    }
}
