/*
 * Document filter that first runs FTT.filterBitmap with argument 0 on a mutable copy and returns
 * that copy when the call reports true. When it reports false, it falls back to a GPUImage pass
 * with a ContrastFilter prepared by setUp. Contrast, brightness and sharpen steps are registered
 * in filterSteps. Any throwable returns the source.
 */
package filters

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.imgtopdf.ftt.FTT
import filtercore.BaseFilter
import filtermodel.AdjustMode
import filtermodel.FilterType
import adjustfilters.BrightnessFilter
import adjustfilters.ContrastFilter
import adjustfilters.SharpenFilter
import jp.co.cyberagent.android.gpuimage.GPUImage

class SuperDocsFilter(context: Context) : BaseFilter(context) {

    override val filterType = FilterType.SUPER_DOCS

    override fun setupFilters() {
        filterSteps.add(Step(AdjustMode.CONTRAST, ContrastFilter()))
        filterSteps.add(Step(AdjustMode.BRIGHTNESS, BrightnessFilter()))
        filterSteps.add(Step(AdjustMode.SHARPEN, SharpenFilter()))
    }

    override fun applyFilter(context: Context, source: Bitmap): Bitmap {
        try {
            val newImage = source.copy(Bitmap.Config.ARGB_8888, true)
            // The boolean result chooses the path: true returns the FTT-filtered copy, false uses
            // the GPU fallback.
            if (FTT.filterBitmap(context, newImage, 0)) {
                return newImage
            } else {
                val gpuImage: GPUImage = GPUImage(context)
                val filter = ContrastFilter()
                filter.setUp()
                gpuImage.setFilter(filter)
                // The fallback filters source rather than newImage, so nothing the failed FTT call
                // left in the copy reaches the result.
                return gpuImage.getBitmapWithFilterApplied(source)
            }
        } catch (e: Throwable) {
            return source
        }
    }

}
