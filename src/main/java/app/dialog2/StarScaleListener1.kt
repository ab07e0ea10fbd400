/*
 * Drives the first star on each frame: it shows the star, scales it to the animated value, starts
 * the next star's animator and passes each frame to scaleAndAlphaDownStars.
 */
package app.dialog2

import android.animation.ValueAnimator
import android.view.View

/**
 * 动画更新回调
 */
class StarScaleListener1(
    private val owner: RateUsDialog,
    private val currentAnim: ValueAnimator,
    private val nextAnim: ValueAnimator
) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (owner.ivAnimStar1?.visibility != View.VISIBLE) {
            owner.ivAnimStar1?.visibility = View.VISIBLE
        }
        val value = animation.animatedValue as Float
        owner.ivAnimStar1?.scaleX = value
        owner.ivAnimStar1?.scaleY = value
        //动画播放到一定程度或时长后,启动下一个动画
        if ((value > 1.35f || currentAnim.currentPlayTime > 350) && !nextAnim.isStarted) {
            nextAnim.start()
        }
        owner.scaleAndAlphaDownStars(animation)
    }
}
