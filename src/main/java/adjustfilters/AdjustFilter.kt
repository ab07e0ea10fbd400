package adjustfilters

/**
 * A GPU filter behind one adjustment slider: setUp puts it at its neutral value, setValue at the
 * slider's value.
 */
interface AdjustFilter {
    fun setUp()

    fun setValue(value: Float)
}
