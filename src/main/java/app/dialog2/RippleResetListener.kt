/*
 * On each animation end, clears the ripple's e and f and redraws. It then posts an ActionTask
 * holding both animators to the ripple view, to run 300 ms later on that view's message queue.
 */
package app.dialog2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import app.tasks.ActionTask
import lib.androidx.rate.I2StarRippleView

class RippleResetListener(
    private val ripple: I2StarRippleView,
    private val expandAnimator: ValueAnimator,
    private val fadeAnimator: ValueAnimator
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        ripple.e = 0f
        ripple.f = 0f
        ripple.invalidate()

        // Restart both animators after a short pause
        ripple.postDelayed(
            ActionTask(
                7,
                expandAnimator,
                fadeAnimator
            ),
            300L
        )
    }
}
