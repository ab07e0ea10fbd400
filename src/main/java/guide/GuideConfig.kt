package guide

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/**
 * The ad slot of the new-user guide: its style (1 banner pages, else cards), where it shows, and
 * the container it fills once an ad is ready; without a ready ad the container stays hidden.
 */
class GuideConfig private constructor() {
    var adPlacement = 0
    var isAdReady = false
    private var container: ViewGroup? = null

    fun attach(activity: Activity, container: ViewGroup) {
        this.container = container
        container.visibility = if (isAdReady) View.VISIBLE else View.GONE
    }

    fun detach(activity: Activity) {
        container?.removeAllViews()
        container = null
    }

    companion object {
        @JvmField
        var guideStyle = 0

        private val instance = GuideConfig()

        @JvmStatic
        fun getInstance(): GuideConfig = instance
    }
}
