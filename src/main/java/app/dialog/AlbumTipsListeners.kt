package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Animation

/** The album tips' intro slide has ended: the scroll hint starts. */
class IntroAnimationListener(private val dialog: PicAlbumTipsDialog) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {
        dialog.startScrollHintAnimation()
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}

/** The scroll hand reached the first pictures: their covers show. */
class FlyAnimatorListener(private val dialog: PicAlbumTipsDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        dialog.cover1?.visibility = View.VISIBLE
    }
}

/** The scroll hand came back: the second cover shows. */
class ScrollAnimatorListener(private val dialog: PicAlbumTipsDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        dialog.cover2?.visibility = View.VISIBLE
    }
}

/** The drag mark follows the scroll hand. */
class ScrollUpdateListener(private val dialog: PicAlbumTipsDialog) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        dialog.dragOrderIcon?.translationX = animation.animatedValue as Float
    }
}

/** The scroll hint plays again until the tips are done. */
class SetAnimatorListener(private val dialog: PicAlbumTipsDialog) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!dialog.animationDone) {
            dialog.animatorSet?.start()
        }
    }
}

/** A tips layout that has grown in starts bouncing to invite a tap. */
class ScaleAnimationListener(private val view: View?, private val dialog: PicAlbumTipsDialog) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        view?.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        PicAlbumTipsDialog.startBounceAnimation(view, dialog)
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}

/** The drag hint that has grown in starts bouncing. */
class BottomDragAnimationListener(private val view: View?, private val dialog: PicAlbumTipsDialog) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        view?.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        PicAlbumTipsDialog.startBounceAnimation(view, dialog)
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
