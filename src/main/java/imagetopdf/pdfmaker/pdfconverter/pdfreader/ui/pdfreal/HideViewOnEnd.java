/*
 * Animation listener that sets its view to GONE once the animation ends, so the view stays visible
 * while it animates; the start and repeat events do nothing.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.view.View;
import android.view.animation.Animation;

public final class HideViewOnEnd implements Animation.AnimationListener {
    public final View view;

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    public HideViewOnEnd(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }
}
