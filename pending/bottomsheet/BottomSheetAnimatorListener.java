/*
 * Copies each animated float from a ValueAnimator into the j field of the state of the drawable
 * held in behavior.i, then redraws that drawable.
 */
package bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimatorListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        aa.f_2 shapeDrawable = behavior.i;
        // When behavior.i is null, the frame is ignored.
        if (shapeDrawable != null) {
            aa.f_2.b_2 drawableState = shapeDrawable.a;
            // An equal value skips the write and invalidateSelf, so frames that repeat a value
            // cause no redraw.
            if (drawableState.j != floatValue) {
                drawableState.j = floatValue;
                shapeDrawable.e = true;
                shapeDrawable.invalidateSelf();
            }
        }
    }
}
