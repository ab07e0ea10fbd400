/*
 * Filter that registers contrast, brightness and sharpen steps in the inherited filterSteps list,
 * and renders by running FTT.filterBitmap with argument 1 on a mutable ARGB_8888 copy of the
 * source. Any throwable during copying or filtering makes it return the untouched source.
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

class Custom2Filter(context: Context) : BaseFilter(context) {

    override val filterType = FilterType.CUSTOM2

    override fun setupFilters() {
        filterSteps.add(Step(AdjustMode.CONTRAST, ContrastFilter()))
        filterSteps.add(Step(AdjustMode.BRIGHTNESS, BrightnessFilter()))
        filterSteps.add(Step(AdjustMode.SHARPEN, SharpenFilter()))
    }

    override fun applyFilter(context: Context, source: Bitmap): Bitmap {
        return try {
            // The copy is what gets returned, so the caller's source bitmap is not altered on this
            // path.
            val newImage = source.copy(Bitmap.Config.ARGB_8888, true)
            FTT.filterBitmap(context, newImage, 1)
            newImage
        } catch (e: Throwable) {
            source
        }
    }

}
