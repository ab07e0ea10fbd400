/*
 * Animator update listener that sets the width of the host dialog's slideView1 from the animated
 * value. Each frame takes the absolute value of the Float truncated to int. When that is positive,
 * it writes the value into slide1Params and reapplies them to the view; zero leaves the width
 * unchanged. Both the incoming value and the resulting width are logged.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import app.util.AppHelper;
import app.util2.AppUtils2;
import kotlin.jvm.internal.Intrinsics;
public final class ResizeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final PicAlbumTipsDialog host;

    public ResizeAnimatorListener(PicAlbumTipsDialog host) {
        this.host = host;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        String hostName = AppHelper.decodeString("", "");
        PicAlbumTipsDialog host = this.host;
        Intrinsics.checkNotNullParameter(host, hostName);
        Intrinsics.checkNotNullParameter(animation, AppHelper.decodeString("", ""));
        AppUtils2.logDebug(AppHelper.decodeString("", "") + animation.getAnimatedValue());
        Object valueObj = animation.getAnimatedValue();
        Intrinsics.checkNotNull(valueObj, AppHelper.decodeString("", ""));
        // The animator must produce Float values, or this throws ClassCastException. For example,
        // -240.7f truncates to -240, and its absolute value is 240.
        int value = Math.abs((int) ((Float) valueObj).floatValue());
        if (value > 0) {
            ViewGroup.MarginLayoutParams params = host.slide1Params;
            params.width = value;
            View target = host.slideView1;
            // With a null view the new width is still written into slide1Params, but nothing is
            // laid out.
            if (target != null) {
                target.setLayoutParams(params);
            }
        }
        AppUtils2.logDebug(AppHelper.decodeString("", "") + host.slide1Params.width);
    }
}
