/*
 * Black-and-white filter: a mutable ARGB_8888 copy of the source goes through FTT.filterBitmap
 * with argument 0, then GPUImage applies BwGpuFilter, and that output becomes the result.
 * setupFilters stores contrast, brightness and sharpen steps in the inherited filterSteps list. On
 * any throwable the original source is returned.
 */
package filters

import android.content.Context
import android.graphics.Bitmap
import androidx.appcompat.imgtopdf.ftt.FTT
import filtercore.BaseFilter
import filtermodel.AdjustMode
import filtermodel.FilterType
import gpufilters.BwGpuFilter
import adjustfilters.BrightnessFilter
import adjustfilters.ContrastFilter
import adjustfilters.SharpenFilter
import jp.co.cyberagent.android.gpuimage.GPUImage

class CustomBwFilter1(context: Context) : BaseFilter(context) {

    override val filterType = FilterType.CUSTOM_BW1

    override fun setupFilters() {
        filterSteps.add(Step(AdjustMode.CONTRAST, ContrastFilter()))
        filterSteps.add(Step(AdjustMode.BRIGHTNESS, BrightnessFilter()))
        filterSteps.add(Step(AdjustMode.SHARPEN, SharpenFilter()))
    }

    override fun applyFilter(context: Context, source: Bitmap): Bitmap {
        return try {
            val newImage = source.copy(Bitmap.Config.ARGB_8888, true)
            FTT.filterBitmap(context, newImage, 0)

            val gpuImage = GPUImage(context)
            gpuImage.setFilter(BwGpuFilter())
            // GPUImage renders from newImage, so the FTT pass feeds into the GPU pass.
            gpuImage.getBitmapWithFilterApplied(newImage)
        } catch (e: Throwable) {
            source
        }
    }

}
