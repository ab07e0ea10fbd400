/*
 * Feeds each frame's Float into the ripple's f, redraws it, then passes the animator to a. A
 * non-Float value throws ClassCastException.
 */
package app.dialog2

import android.animation.ValueAnimator
import lib.androidx.rate.I2StarRippleView

class RippleAlphaUpdater(
    private val ripple: I2StarRippleView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        ripple.f = animation.animatedValue as Float
        ripple.invalidate()
        ripple.a(animation)
    }
}
