package callback

/**
 * A screen with a fly banner: it loads the banner when one is ready and hides its ad layout.
 */
interface AdHost {
    fun hideAdLayout()

    fun loadFlyAd()

    /** The screen that now shows the fly banner, told when the banner is ready. */
    object Holder {
        var host: AdHost? = null
            private set

        @JvmStatic
        fun setListener(listener: AdHost?) {
            host = listener
        }
    }
}
