package guide

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R

/**
 * Moves the guide's hint text up and down by the offset as the pulse animates.
 */
class PulseListener(private val activity: Activity, private val offset: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        activity.findViewById<View>(R.id.guideText)?.translationY = (animation.animatedValue as Float) * offset
    }
}
