package adjustfilters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter

/** Brightness from -1 to 1; 0 leaves the picture as it is. */
class BrightnessFilter : GPUImageBrightnessFilter(), AdjustFilter {
    override fun setUp() = setBrightness(0.0f)

    override fun setValue(value: Float) = setBrightness(value)
}
