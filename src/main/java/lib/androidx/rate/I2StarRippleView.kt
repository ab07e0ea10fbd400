package lib.androidx.rate

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The ripple behind the fifth star of the rating dialog: a ring whose size (e, a fraction of the
 * view) and fade (f, 0 to 1) the dialog's animators set. Once j is set the animators stop.
 */
class I2StarRippleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    /** Told when the ripple has played to its end. */
    interface OnRippleEndListener {
        fun onRippleEnd()
    }

    @JvmField var e = 0f
    @JvmField var f = 0f
    @JvmField var j = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#F02639")
    }

    /** Called on each animation frame: stops the animator once the ripple is finished. */
    fun a(animation: ValueAnimator) {
        if (j) {
            animation.cancel()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (e <= 0f) return
        val radius = e * minOf(width, height) / 2f
        paint.strokeWidth = radius / 6f
        paint.alpha = ((1f - f) * 255).toInt().coerceIn(0, 255)
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
