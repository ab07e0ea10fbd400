/*
 * Finishes the shrink step of the guide's tip panel. When the scale-down animation ends, it
 * changes the tip text, hides the panel and replays the dialog's entrance reveal on the same
 * layout.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class GuideAnimationListener2 implements Animation.AnimationListener {
    public final GuideDialog2 dialog;
    public final ConstraintLayout layout;

    public GuideAnimationListener2(GuideDialog2 dialog, ConstraintLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ((TextView) dialog.findViewById(R.id.tv_tips_content)).setText(2131886356);
        // The scale-down has no fill-after, so without hiding it the panel would snap back to full
        // size once the animation ends.
        layout.setVisibility(View.INVISIBLE);
        dialog.showEntrance(layout);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
