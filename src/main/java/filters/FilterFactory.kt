/*
 * Builds the BaseFilter for each filter type: five types have their own classes, and the rest
 * share MatrixFilter, which recolours the page with one colour matrix and leaves the adjustment
 * steps to BaseFilter.
 */
package filters

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.util.Size
import adjustfilters.BrightnessFilter
import adjustfilters.ContrastFilter
import adjustfilters.SharpenFilter
import filtercore.BaseFilter
import filtermodel.AdjustMode
import filtermodel.FilterType

/**
 * Makes the filter for each filter type, and reads a picture's size without decoding it.
 */
object FilterFactory {

    /**
     * RAW also falls to MatrixFilter, whose applyFilter hands its source back unchanged.
     */
    @JvmStatic
    fun createFilter(context: Context, type: FilterType): BaseFilter = when (type) {
        FilterType.SUPER_DOCS -> SuperDocsFilter(context)
        FilterType.SUPER_IMAGE -> SuperImageFilter(context)
        FilterType.CUSTOM2 -> Custom2Filter(context)
        FilterType.CUSTOM_BW1 -> CustomBwFilter1(context)
        FilterType.CUSTOM_BW2 -> CustomBwFilter2(context)
        else -> MatrixFilter(context, type)
    }

    /** The width and height stored in the picture file; 0 x 0 when it cannot be read. */
    @JvmStatic
    fun getImageSize(context: Context, path: String?): Size {
        val options = BitmapFactory.Options()
        // Only the header is read, so no pixels are allocated; a failed decode leaves -1 in
        // outWidth and outHeight, which maxOf raises to 0.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        return Size(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }

    /** The filters that are one colour matrix: the original, more contrast, faded, grey, negative. */
    private class MatrixFilter(context: Context, override val filterType: FilterType) : BaseFilter(context) {
        /**
         * Called from BaseFilter's init before filterType is assigned, so it must not read
         * filterType; the GPU steps run in the order they are added here.
         */
        override fun setupFilters() {
            filterSteps.add(Step(AdjustMode.CONTRAST, ContrastFilter()))
            filterSteps.add(Step(AdjustMode.BRIGHTNESS, BrightnessFilter()))
            filterSteps.add(Step(AdjustMode.SHARPEN, SharpenFilter()))
        }

        override fun applyFilter(context: Context, source: Bitmap): Bitmap {
            val matrix = when (filterType) {
                // Each colour channel becomes 1.5 times itself minus 64: 128 stays 128, 200
                // becomes 236, and 40 clamps to 0.
                FilterType.CONTRAST -> ColorMatrix(floatArrayOf(1.5f, 0f, 0f, 0f, -64f, 0f, 1.5f, 0f, 0f, -64f, 0f, 0f, 1.5f, 0f, -64f, 0f, 0f, 0f, 1f, 0f))
                // Multiplying by 0.7 and adding 76 lifts black to 76 and keeps white near 255.
                FilterType.BLEND_ALPHA -> ColorMatrix(floatArrayOf(0.7f, 0f, 0f, 0f, 76f, 0f, 0.7f, 0f, 0f, 76f, 0f, 0f, 0.7f, 0f, 76f, 0f, 0f, 0f, 1f, 0f))
                FilterType.GRAYSCALE -> ColorMatrix().apply { setSaturation(0f) }
                FilterType.REVERSE_COLOR -> ColorMatrix(floatArrayOf(-1f, 0f, 0f, 0f, 255f, 0f, -1f, 0f, 0f, 255f, 0f, 0f, -1f, 0f, 255f, 0f, 0f, 0f, 1f, 0f))
                else -> return source
            }
            // The source stays untouched; the result is a new bitmap of the same size.
            val result = Bitmap.createBitmap(source.width, source.height, Bitmap.Config.ARGB_8888)
            val paint = Paint()
            paint.colorFilter = ColorMatrixColorFilter(matrix)
            Canvas(result).drawBitmap(source, 0f, 0f, paint)
            return result
        }
    }
}
