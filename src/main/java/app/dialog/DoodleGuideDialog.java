/*
 * Shows a non-cancelable, full-width guide dialog for doodling whose tips panel scales in from its
 * top edge when created. The OK button goes through GuideOkClickListener, which dismisses the
 * dialog and then notifies DoodleGuideCallback. dismiss cancels any arrow animators that exist
 * before closing. Regaining window focus hides the system bars again.
 */
package app.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.base.BaseDialog;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;

public final class DoodleGuideDialog extends BaseDialog {

    public final Context context;
    /**
     * Both flags are fixed to false in the constructor and applied in onCreate, so back presses
     * and outside taps do not close the guide.
     */
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public final DoodleGuideCallback callback;

    public FrameLayout flyTipsContent;

    public ImageView arrowUpView;
    public ImageView arrowDownView;

    /**
     * These animators and the set below are assigned only inside the handler callback, so each may
     * still be null when dismiss runs.
     */
    public ObjectAnimator arrowUpFadeAnimator;
    public ObjectAnimator arrowUpMoveAnimator;
    public ObjectAnimator arrowDownFadeAnimator;
    public ObjectAnimator arrowDownMoveAnimator;
    public AnimatorSet animatorSet;

    public DoodleGuideDialog(Context context, DoodleGuideCallback callback) {
        // Builds on BaseDialog with the GuideDialog theme.
        super(context, R.style.GuideDialog);
        // The handler is not kept and nothing posts to it, so this arrow loop never runs
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Resets both arrows to offset zero so each cycle starts from the same place.
                arrowUpView.setTranslationY(0f);
                arrowDownView.setTranslationY(0f);

                // The keyframes 0, 1, 1, 1, 0 over 800 ms rise to 1, hold through the middle of
                // the run and return to 0.
                arrowUpFadeAnimator = ObjectAnimator.ofFloat(arrowUpView, AppHelper.decodeString("", ""), 0, 1, 1, 1, 0);
                arrowUpFadeAnimator.setDuration(800);
                // Animates from 0 to minus the dp_20 size over 300 ms after a 100 ms delay,
                // mirroring the down arrow's plus dp_20.
                arrowUpMoveAnimator = ObjectAnimator.ofFloat(arrowUpView, AppHelper.decodeString("", ""), 0, -getContext().getResources().getDimensionPixelSize(R.dimen.dp_20));
                arrowUpMoveAnimator.setDuration(300);
                arrowUpMoveAnimator.setStartDelay(100);

                animatorSet = new AnimatorSet();

                arrowDownFadeAnimator = ObjectAnimator.ofFloat(arrowDownView, AppHelper.decodeString("", ""), 0, 1, 1, 1, 0);
                arrowDownFadeAnimator.setDuration(800);

                arrowDownMoveAnimator = ObjectAnimator.ofFloat(arrowDownView, AppHelper.decodeString("", ""), 0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_20));
                arrowDownMoveAnimator.setDuration(300);
                arrowDownMoveAnimator.setStartDelay(100);

                // All four animators run at once; the longest, 800 ms, sets the length of one
                // cycle.
                animatorSet.playTogether(arrowUpFadeAnimator, arrowUpMoveAnimator, arrowDownFadeAnimator, arrowDownMoveAnimator);
                animatorSet.start();

                // Posts message 0 back to this handler after 800 ms, one cycle's length, so each
                // handled message schedules the next.
                sendEmptyMessageDelayed(0, 800);
            }
        };
        this.context = context;
        this.cancelable = false;
        this.canceledOnTouchOutside = false;
        this.callback = callback;
    }

    @Override
    public void dismiss() {
        // The null checks are needed because the arrow animators exist only after the handler has
        // run at least once.
        if (arrowUpFadeAnimator != null) arrowUpFadeAnimator.cancel();
        if (arrowUpMoveAnimator != null) arrowUpMoveAnimator.cancel();
        if (arrowDownFadeAnimator != null) arrowDownFadeAnimator.cancel();
        if (arrowDownMoveAnimator != null) arrowDownMoveAnimator.cancel();
        if (animatorSet != null) animatorSet.cancel();
        // Animators are cancelled before the window closes so none keeps updating views that are
        // going away.
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_i2_doodle_guide);

        setCancelable(this.cancelable);
        setCanceledOnTouchOutside(this.canceledOnTouchOutside);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        findViewById(R.id.tv_ok).setOnClickListener(new GuideOkClickListener(this));

        flyTipsContent = findViewById(R.id.fly_tips_content);

        arrowUpView = findViewById(R.id.iv_arrow_up);
        arrowDownView = findViewById(R.id.iv_arrow_down);

        // With the pivot at the top edge and dp_126 from the left, both axes going from 0 to 1
        // over 300 ms grow the panel outward and downward from that point.
        flyTipsContent.setPivotY(0f);
        flyTipsContent.setPivotX(getContext().getResources().getDimensionPixelSize(R.dimen.dp_126));
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(flyTipsContent, AppHelper.decodeString("", ""), 0f, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(flyTipsContent, AppHelper.decodeString("", ""), 0f, 1f);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.play(scaleXAnimator).with(scaleYAnimator);
        scaleAnimatorSet.setDuration(300);
        scaleAnimatorSet.start();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bars are hidden again on every focus regain, not once, because this check repeats each
        // time focus returns.
        if (hasFocus) {
            Window window = getWindow();
            if (window != null) {
                AppHelper.hideSystemBars(window);
            }
        }
    }

    /**
     * Implemented by the host and called after the OK button has closed the guide.
     */
    public interface DoodleGuideCallback {
        void onDoodleClick();
    }
}
