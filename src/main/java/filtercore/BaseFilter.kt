package filtercore

import android.content.Context
import android.graphics.Bitmap
import filtermodel.AdjustMode
import filtermodel.FilterType
import jp.co.cyberagent.android.gpuimage.GPUImage
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup
import adjustfilters.AdjustFilter

/**
 * A page filter: its own look (applyFilter), then the adjustments the user set on its slider
 * steps. The result of applyTo is kept in bitmap.
 */
abstract class BaseFilter(val context: Context) {

    abstract val filterType: FilterType

    /** One slider step: the adjustment it sets and the GPU filter that does it. */
    class Step(val mode: AdjustMode, val filter: AdjustFilter)

    val filterSteps = ArrayList<Step>()
    private val adjustValues = HashMap<AdjustMode, Float>()

    /** The picture the filter was last applied to. */
    var cachedBitmap: Bitmap? = null

    /** The last result of applyTo. */
    var bitmap: Bitmap? = null

    init {
        setupFilters()
    }

    protected abstract fun setupFilters()

    protected abstract fun applyFilter(context: Context, source: Bitmap): Bitmap

    fun setAdjustValue(mode: AdjustMode, value: Float) {
        adjustValues[mode] = value
    }

    /** Filters source, applies the adjustments set so far, and keeps the result in bitmap. */
    fun applyTo(source: Bitmap) {
        cachedBitmap = source
        var result = applyFilter(context, source)
        val steps = filterSteps.filter { adjustValues.containsKey(it.mode) }
        if (steps.isNotEmpty()) {
            try {
                steps.forEach { it.filter.setValue(adjustValues[it.mode]!!) }
                val gpuImage = GPUImage(context)
                gpuImage.setFilter(GPUImageFilterGroup(steps.map { it.filter as GPUImageFilter }))
                result = gpuImage.getBitmapWithFilterApplied(result)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        bitmap = result
    }
}
