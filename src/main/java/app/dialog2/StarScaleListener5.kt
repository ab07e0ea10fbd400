/*
 * Drives the fifth and last star on each frame: it makes the star visible, scales both axes to the
 * animated value and forwards each frame to scaleAndAlphaDownStars. Unlike the first four
 * listeners, it starts no further animator.
 */
package app.dialog2

import android.animation.ValueAnimator
import android.view.View

/**
 * 动画更新回调
 */
class StarScaleListener5(private val owner:RateUsDialog) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (owner.ivAnimStar5?.visibility != View.VISIBLE) {
            owner.ivAnimStar5?.visibility = View.VISIBLE
        }
        val value = animation.animatedValue as Float
        owner.ivAnimStar5?.scaleX = value
        owner.ivAnimStar5?.scaleY = value
        owner.scaleAndAlphaDownStars(animation)
    }

}
