package filtermodel

/**
 * The page filters, in the order the filter bar shows them.
 */
enum class FilterType {
    RAW,
    SUPER_DOCS,
    SUPER_IMAGE,
    CUSTOM2,
    CONTRAST,
    BLEND_ALPHA,
    CUSTOM_BW1,
    CUSTOM_BW2,
    GRAYSCALE,
    REVERSE_COLOR;

    companion object {
        /** The filter stored under this name; RAW for a name that is not a filter. */
        @JvmStatic
        fun fromName(name: String?): FilterType = entries.firstOrNull { it.name == name } ?: RAW
    }
}
