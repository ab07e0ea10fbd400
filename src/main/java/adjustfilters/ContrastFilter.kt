package adjustfilters

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter

/** Contrast from 0 to 4; 1 leaves the picture as it is. */
class ContrastFilter : GPUImageContrastFilter(), AdjustFilter {
    override fun setUp() = setContrast(1.0f)

    override fun setValue(value: Float) = setContrast(value)
}
