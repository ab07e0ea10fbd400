package androidx.appcompat.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * A page picture with the four corners of its crop (top-left, top-right, bottom-left,
 * bottom-right, as fractions of the picture) drawn over it; the user drags a corner to move it.
 */
class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {

    /** Told when the user has moved a corner. */
    interface OnCropPointChangeListener {
        fun onCropPointChanged()
    }

    var bitmap: Bitmap? = null
        private set

    /** The corners in the picture's pixels (top-left, top-right, bottom-right, bottom-left), in step with the fractions. */
    @JvmField
    var z: Array<Point>? = null
    private val points = FULL.copyOf()
    private var listener: OnCropPointChangeListener? = null
    private var dragged = -1
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 3 * resources.displayMetrics.density
        color = Color.parseColor("#F02639")
    }
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#F02639") }

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    override fun setImageBitmap(bm: Bitmap?) {
        val corners = z
        bitmap = bm
        super.setImageBitmap(bm)
        if (bm != null && corners != null) {
            // corners moved in pixels (a page turned with its picture) place the frame on the new picture
            for (i in 0 until 4) {
                points[i * 2] = (corners[PIXEL_ORDER[i]].x / bm.width.toFloat()).coerceIn(0f, 1f)
                points[i * 2 + 1] = (corners[PIXEL_ORDER[i]].y / bm.height.toFloat()).coerceIn(0f, 1f)
            }
        } else {
            // no corners (z cleared): the frame takes the whole new picture
            FULL.copyInto(points)
        }
        syncPixels()
    }

    private fun syncPixels() {
        val bm = bitmap
        z = if (bm == null) null else Array(4) { k ->
            Point((points[PIXEL_ORDER[k] * 2] * bm.width).toInt(), (points[PIXEL_ORDER[k] * 2 + 1] * bm.height).toInt())
        }
    }

    fun getCropPointsOnPercent(): ArrayList<Float> = ArrayList(points.toList())

    /** Sets the corners; anything but eight values takes the whole picture. */
    fun setCropPointsOnPercent(list: List<Float>?) {
        val values = if (list != null && list.size == 8) list.toFloatArray() else FULL
        values.copyInto(points)
        syncPixels()
        invalidate()
    }

    /** The crop takes the whole picture again. */
    fun setFullImgCrop() {
        setCropPointsOnPercent(null)
    }

    /** Receives the picture cut to the crop frame. */
    interface SaveCallback {
        fun onBitmapSaved(bitmap: Bitmap, format: Bitmap.CompressFormat)
    }

    /** Cuts the picture to the crop frame and hands it to callback, to be written in format. */
    fun saveBitmap(format: Bitmap.CompressFormat, callback: SaveCallback) {
        val source = bitmap ?: return
        val corners = ArrayList<android.graphics.Point>()
        for (i in 0 until 4) {
            corners.add(android.graphics.Point((points[i * 2] * source.width).toInt(), (points[i * 2 + 1] * source.height).toInt()))
        }
        callback.onBitmapSaved(app.callbacks.ImageUtils.cropPerspective(source, corners), format)
    }

    fun setOnCropPointChangeListener(listener: OnCropPointChangeListener) {
        this.listener = listener
    }

    /** Where the picture is drawn in the view. */
    private fun imageRect(): RectF? {
        val d = drawable ?: return null
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        imageMatrix.mapRect(rect)
        rect.offset(paddingLeft.toFloat(), paddingTop.toFloat())
        return rect
    }

    private fun distance2(r: RectF, i: Int, x: Float, y: Float): Float {
        val dx = r.left + points[i * 2] * r.width() - x
        val dy = r.top + points[i * 2 + 1] * r.height() - y
        return dx * dx + dy * dy
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val r = imageRect() ?: return
        fun x(i: Int) = r.left + points[i * 2] * r.width()
        fun y(i: Int) = r.top + points[i * 2 + 1] * r.height()
        val path = Path()
        path.moveTo(x(0), y(0))
        path.lineTo(x(1), y(1))
        path.lineTo(x(3), y(3))
        path.lineTo(x(2), y(2))
        path.close()
        canvas.drawPath(path, linePaint)
        for (i in 0 until 4) {
            canvas.drawCircle(x(i), y(i), 8 * resources.displayMetrics.density, cornerPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val r = imageRect() ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val touch = 32 * resources.displayMetrics.density
                val nearest = (0 until 4).minByOrNull { distance2(r, it, event.x, event.y) } ?: -1
                dragged = if (nearest >= 0 && distance2(r, nearest, event.x, event.y) <= touch * touch) nearest else -1
                return dragged >= 0
            }
            MotionEvent.ACTION_MOVE -> if (dragged >= 0) {
                points[dragged * 2] = ((event.x - r.left) / r.width()).coerceIn(0f, 1f)
                points[dragged * 2 + 1] = ((event.y - r.top) / r.height()).coerceIn(0f, 1f)
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragged >= 0) {
                dragged = -1
                syncPixels()
                listener?.onCropPointChanged()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    companion object {
        private val FULL = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)
        /** The corner of z for each pair of the fractions (which go round as top-left, top-right, bottom-left, bottom-right), and back. */
        private val PIXEL_ORDER = intArrayOf(0, 1, 3, 2)
    }
}
