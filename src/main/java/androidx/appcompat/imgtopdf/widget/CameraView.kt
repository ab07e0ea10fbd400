package androidx.appcompat.imgtopdf.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.View
import android.widget.FrameLayout
import app.camera2.CameraFocusListener
import app.camera2.CameraPreviewSurface
import app.camera2.CameraSurfaceCallback
import app.camera2.CameraTapListener
import size.CameraSize

/**
 * The camera screen's preview: a surface sized to the camera's preview ratio, a focus square
 * shown where the user taps, tap-to-focus, double tap to zoom out and pinch to zoom.
 */
class CameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** What the user's gestures ask of the camera. */
    interface Controls {
        fun zoomBy(zoom: Float)

        fun focusAt(x: Float, y: Float, focusCallback: CameraFocusListener)
    }

    /** The preview surface's life. */
    interface SurfaceListener {
        fun onSurfaceCreated()

        fun onSurfaceChanged()

        fun onSurfaceDestroyed()
    }

    /** The end of a focus started by a tap. */
    interface FocusCallback {
        fun onFocusResult(success: Boolean)

        fun onFocusTimeout()
    }

    private val focusSize = (72 * resources.displayMetrics.density).toInt()
    private val preview = CameraPreviewSurface(context)
    val focusView = View(context)
    val focusHandler = Handler(Looper.getMainLooper())
    var controls: Controls? = null
    var surfaceListener: SurfaceListener? = null
    /** The part of the screen the user sees the preview in. */
    var previewSize = CameraSize(0, 0)
    val surfaceHolder: SurfaceHolder
        get() = preview.holder

    private val tapDetector = GestureDetector(context, CameraTapListener(this, preview, focusSize))
    private var zoom = 1f
    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoom = (zoom * detector.scaleFactor).coerceIn(1f, 2f)
            controls?.zoomBy(zoom)
            return true
        }
    })

    init {
        addView(preview, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        focusView.background = GradientDrawable().apply { setStroke(4, Color.WHITE) }
        focusView.visibility = View.INVISIBLE
        addView(focusView, LayoutParams(focusSize, focusSize))
        preview.holder.addCallback(CameraSurfaceCallback(this))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        return true
    }

    fun setCameraViewListener(listener: SurfaceListener) {
        surfaceListener = listener
    }

    fun setGestureListener(listener: Controls) {
        controls = listener
    }

    fun setUserSeePreviewSize(size: CameraSize) {
        previewSize = size
    }

    fun setCameraPreviewSize(size: CameraSize) {
        preview.setCameraPreviewSize(size)
    }
}
