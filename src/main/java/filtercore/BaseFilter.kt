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

    /** One adjustment and the value set on its slider; null while it was never set. */
    class Param(val mode: AdjustMode, var value: Float?)

    val filterSteps = ArrayList<Step>()

    /** The adjustments this filter offers, one for each slider step. */
    @JvmField
    val params = ArrayList<Param>()

    /** The picture the filter was last applied to. */
    var cachedBitmap: Bitmap? = null

    /** The last result of applyTo. */
    var bitmap: Bitmap? = null

    init {
        setupFilters()
        filterSteps.forEach { params.add(Param(it.mode, null)) }
    }

    protected abstract fun setupFilters()

    protected abstract fun applyFilter(context: Context, source: Bitmap): Bitmap

    fun setAdjustValue(mode: AdjustMode, value: Float) {
        params.filter { it.mode == mode }.forEach { it.value = value }
    }

    /** A copy of the values set now, for restoreFrom. */
    fun getSettings(): ArrayList<Param> = ArrayList(params.map { Param(it.mode, it.value) })

    /** Sets the values back to those of a copy taken with getSettings. */
    fun restoreFrom(settings: ArrayList<Param>) = updateParams(settings)

    /** Takes the values another filter's sliders hold. */
    fun updateParams(settings: ArrayList<Param>) {
        params.forEach { param -> param.value = settings.firstOrNull { it.mode == param.mode }?.value }
    }

    /** Filters source, applies the adjustments set so far, and keeps the result in bitmap. */
    fun applyTo(source: Bitmap) {
        cachedBitmap = source
        var result = applyFilter(context, source)
        val values = params.filter { it.value != null }.associate { it.mode to it.value!! }
        val steps = filterSteps.filter { values.containsKey(it.mode) }
        if (steps.isNotEmpty()) {
            try {
                steps.forEach { it.filter.setValue(values[it.mode]!!) }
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
