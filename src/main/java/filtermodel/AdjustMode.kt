package filtermodel

/**
 * The adjustments a filter offers on its slider.
 */
enum class AdjustMode {
    CONTRAST,
    BRIGHTNESS,
    SHARPEN
}
