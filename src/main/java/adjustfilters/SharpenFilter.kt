package adjustfilters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter

/** Sharpness from -4 to 4; 0 leaves the picture as it is. */
class SharpenFilter : GPUImageSharpenFilter(), AdjustFilter {
    override fun setUp() = setSharpness(0.0f)

    override fun setValue(value: Float) = setSharpness(value)
}
