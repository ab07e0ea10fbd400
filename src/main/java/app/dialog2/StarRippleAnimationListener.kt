/*
 * When the star animation it is attached to ends, it plays a ripple on the dialog's starRipple
 * view and hides the animated stars. The ripple has two phases, each made of two 500 ms
 * decelerating animators. Only the first pair starts here; RippleResetListener receives the second
 * pair when the first alpha animator ends. The end of the second scale animator leads to
 * StarRippleCallback, which hides the ripple and sets isStarAnimPlaying to true.
 */
package app.dialog2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Handler
import android.view.View
import android.view.animation.DecelerateInterpolator
import lib.androidx.rate.I2StarRippleView

/**
 * ripple动画关联的星
 */
class StarRippleAnimationListener(private val owner :RateUsDialog) : AnimatorListenerAdapter() {

    companion object {
        private const val  initialValue = 0
    }
    override fun onAnimationEnd(animation: Animator) {
        //播放波纹效果
        owner.starRipple?.run {

            val callback = StarRippleCallback(owner)

            val scaleXAnimator = ValueAnimator.ofFloat(0.45f, 0.67f)
            val alphaAnimator = ValueAnimator.ofFloat(0.3f, 1f)
            val scaleAnimator2 = ValueAnimator.ofFloat(0.45f, 0.67f)
            val alphaAnimator2 = ValueAnimator.ofFloat(0.67f, 1f)

            scaleXAnimator.duration = 500
            scaleXAnimator.interpolator = DecelerateInterpolator()

            alphaAnimator.duration = 500
            alphaAnimator.interpolator = DecelerateInterpolator()

            scaleAnimator2.duration = 500
            scaleAnimator2.interpolator = DecelerateInterpolator()

            alphaAnimator2.duration = 500
            alphaAnimator2.interpolator = DecelerateInterpolator()

            scaleXAnimator.addUpdateListener(RippleSizeUpdater(this))
            alphaAnimator.addUpdateListener(RippleAlphaUpdater(this))

            scaleAnimator2.addUpdateListener(RippleSizeUpdaterAlt(this))
            alphaAnimator2.addUpdateListener(RippleAlphaUpdaterAlt(this))

            alphaAnimator.addListener(RippleResetListener(this,
                scaleAnimator2, alphaAnimator2))
            scaleAnimator2.addListener(RippleEndCallbackListener(this,
                callback))
            // Scale and alpha of phase one start together and run in parallel over the same 500
            // ms.
            scaleXAnimator.start()
            alphaAnimator.start()
        }

        //最后一个星,延时后一次性消失,其他的星,不延时直接消失
        owner.ivAnimStarList.forEach {
            // The fifth star stays visible for 500 ms, the length of one ripple phase; every other
            // star disappears at once.
            if (it == owner.ivAnimStar5) {
                Handler().postDelayed(
                    {
                        it?.visibility = View.INVISIBLE
                    }, 500L
                )
            } else {
                it?.visibility = View.INVISIBLE
            }
        }
    }

    internal class StarRippleCallback(private val owner :RateUsDialog) : I2StarRippleView.OnRippleEndListener {
        override fun onRippleEnd() {
            owner.starRipple?.visibility = View.GONE
            owner.isStarAnimPlaying = true
        }
    }
}
