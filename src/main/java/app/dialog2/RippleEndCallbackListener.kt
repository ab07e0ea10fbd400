/*
 * At animation end, zeroes the ripple's e and f and redraws, then runs the end callback. j is set
 * to true only after the callback returns.
 */
package app.dialog2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import lib.androidx.rate.I2StarRippleView

class RippleEndCallbackListener(
    private val ripple: I2StarRippleView,
    private val onEndCallback: I2StarRippleView.OnRippleEndListener
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        ripple.e = 0f
        ripple.f = 0f
        ripple.invalidate()
        onEndCallback.onRippleEnd()
        ripple.j = true
    }
}
