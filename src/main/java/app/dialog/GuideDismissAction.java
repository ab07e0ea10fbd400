/*
 * Handles the guide's OK button in two steps. While firstShow is true, a click stops the drag
 * demo, shows the edit labels, loops the hand's click animation and switches the tip panel to the
 * edit text. It records in AppConfig that this tip has been seen. Any later click, or the first
 * one when firstShow is false, stops the hand and dismisses the dialog.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.prefs.AppConfig;
import app.util2.OnSafeClickListener;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class GuideDismissAction extends OnSafeClickListener {
    public final GuideDialog2 dialog;
    public final ConstraintLayout layout;

    public GuideDismissAction(GuideDialog2 dialog, ConstraintLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public final void onSafeClick() {
        if (dialog.firstShow) {
            // Flagging the cancel before clearing the animations stops the pending stage-two
            // callbacks from restarting them. Clearing also drops the fill-after offsets, so the
            // images return to their laid-out spots.
            dialog.animationCancelled = true;
            dialog.firstShow = false;
            dialog.imageRoot1.clearAnimation();
            dialog.imageRoot2.clearAnimation();
            dialog.handAnimation.clearAnimation();
            dialog.editLabel1.setVisibility(View.VISIBLE);
            dialog.editLabel2.setVisibility(View.VISIBLE);
            // Saving showPageListEdit as false keeps later guides from setting firstShow from
            // AppConfig.
            AppConfig cfg = AppConfig.getInstance();
            cfg.showPageListEdit = false;
            cfg.save(false);
            dialog.dottedBorder.setVisibility(View.INVISIBLE);
            if (dialog.handAnimation.getVisibility() != View.VISIBLE) {
                dialog.handAnimation.setVisibility(View.VISIBLE);
            }
            dialog.handAnimation.setAnimation(R.raw.hand_click_img2);
            // A repeat count of -1 makes Lottie loop the click animation until it is cancelled on
            // the second click.
            dialog.handAnimation.setRepeatCount(-1);
            dialog.handAnimation.playAnimation();
            // A visible panel first shrinks toward its top center over 300 ms, and
            // GuideAnimationListener2 then changes the text and reveals it again. A hidden panel
            // gets the new text and the reveal at once.
            if (layout.getVisibility() == View.VISIBLE) {
                layout.clearAnimation();
                Animation scale = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0f);
                scale.setDuration(300);
                scale.setAnimationListener(new GuideAnimationListener2(dialog, layout));
                layout.startAnimation(scale);
            } else {
                ((TextView)dialog.findViewById(R.id.tv_tips_content)).setText(2131886356);
                dialog.showEntrance(layout);
            }
        } else {
            LottieAnimationView handAnimation = dialog.handAnimation;
            // The hand view is null-checked before the animation is cancelled, and the dialog is
            // dismissed either way.
            if (handAnimation != null) {
                handAnimation.cancelAnimation();
            }
            dialog.dismiss();
        }
    }
}
