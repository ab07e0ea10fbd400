/*
 * Draws a white three-by-three guide grid over the area of a camera preview. setCameraPreviewSize
 * stores the camera's output size and invalidates the view, so onDraw recomputes the grid against
 * the current view size. Until that call, a size of 1920x1080 is assumed. onDraw compares aspect
 * ratios to choose between a centered band and the full view.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.myview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Size
import android.view.View
import display.dpToPx

class I2CameraGridView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    private val paint = Paint()
    private var previewSize = Size(1920, 1080)

    init {
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
        // One dp is converted to pixels so the line width scales with screen density.
        val thickness = context.dpToPx(1f)
        paint.strokeWidth = thickness
    }

    // Draws a rule-of-thirds grid over the area covered by the camera preview
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = Color.WHITE
        val viewRatio = width * 1F / height
        // The preview's height and width are swapped here, so a 1920x1080 size gives 1080/1920 =
        // 0.5625, which is compared with the view's width over height.
        val videoRatio = previewSize.height * 1F / previewSize.width
        // A wider preview is fitted to the view width and centered vertically. For example, a
        // 1080x2400 view (ratio 0.45) with ratio 0.5625 gives previewHeight 1920 and an offset of
        // 240. The horizontal lines then fall at y 880 and 1520, and the vertical lines run from
        // 240 to 2160.
        if (videoRatio > viewRatio) {
            val previewHeight = width * 1F / videoRatio
            val halfOffsetY = (height - previewHeight) / 2
            var startY = halfOffsetY
            canvas.drawLine(0F, previewHeight / 3 + startY, width.toFloat(), previewHeight / 3 + startY, paint)
            canvas.drawLine(
                0F,
                previewHeight * 2 / 3 + startY,
                width.toFloat(),
                previewHeight * 2 / 3 + startY,
                paint
            )
            canvas.drawLine(width / 3F, halfOffsetY, width / 3F, halfOffsetY + previewHeight, paint)
            canvas.drawLine(
                width * 2 / 3F,
                halfOffsetY,
                width * 2 / 3F,
                halfOffsetY + previewHeight,
                paint
            )
        } else {
            // Otherwise the grid spans the whole view.
            canvas.drawLine(0F, height / 3F, width.toFloat(), height / 3F, paint)
            canvas.drawLine(0F, height * 2 / 3F, width.toFloat(), height * 2 / 3F, paint)

            canvas.drawLine(width / 3F, 0F, width / 3F, height.toFloat(), paint)
            canvas.drawLine(width * 2 / 3F, 0F, width * 2 / 3F, height.toFloat(), paint)
        }
    }

    fun setCameraPreviewSize(size: Size) {
        previewSize = size
        invalidate()
    }
}
