/*
 * Image filter that skips FTT and renders only through GPUImage, using a ContrastFilter prepared
 * by setUp over the source bitmap and returning the bitmap GPUImage produces. setupFilters
 * registers contrast, brightness and sharpen steps in the inherited filterSteps list. Any
 * throwable returns the source unchanged.
 */
package filters

import android.content.Context
import android.graphics.Bitmap
import filtercore.BaseFilter
import filtermodel.AdjustMode
import filtermodel.FilterType
import adjustfilters.BrightnessFilter
import adjustfilters.ContrastFilter
import adjustfilters.SharpenFilter
import jp.co.cyberagent.android.gpuimage.GPUImage

class SuperImageFilter(context: Context) : BaseFilter(context) {

    override val filterType = FilterType.SUPER_IMAGE

    override fun setupFilters() {
        filterSteps.add(Step(AdjustMode.CONTRAST, ContrastFilter()))
        filterSteps.add(Step(AdjustMode.BRIGHTNESS, BrightnessFilter()))
        filterSteps.add(Step(AdjustMode.SHARPEN, SharpenFilter()))
    }

    override fun applyFilter(context: Context, source: Bitmap): Bitmap {
        return try {
            val gpuImage = GPUImage(context)
            gpuImage.setFilter(ContrastFilter().apply { setUp() })
            gpuImage.getBitmapWithFilterApplied(source)
        } catch (e: Throwable) {
            source
        }
    }

}
