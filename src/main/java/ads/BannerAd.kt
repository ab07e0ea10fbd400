/*
 * Keeps a loaded banner AdView and either moves it into a host layout or tears it down. The
 * subclass supplies the listener, ad creation, expiry and enable checks. The adView field is
 * filled from outside by BannerAdListener.onAdLoaded. attachToLayout reparents the view and
 * reports success or failure through callback, and destroy releases the view and clears loading.
 * createAdSize turns the screen width into dp and asks for an anchored adaptive banner size for
 * the current orientation.
 */
package ads

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

abstract class BannerAd : BaseAd() {

    @JvmField
    var adView: AdView? = null

    abstract fun createListener(): androidx.appcompat.imgtopdf.pdfeditor.AdStateListener?
    abstract fun createAd(context: Context): adview.BannerAdView?
    abstract fun onAdShown()
    abstract fun isExpired(): Boolean
    abstract fun isAdEnabled(): Boolean

    fun destroy(context: Context) {
        try {
            // Cleared before the destroy call so a later load is allowed; the catch clears it
            // again in case destroy threw.
            loading = false
            adView?.destroy()
            adView = null
            val adName = getAdName()
            AdLogger.d(context) { "$adName:destroy" }
        } catch (e: Exception) {
            loading = false
            e.printStackTrace()
            AdLogger.printException(context, e)
        }
    }

    fun attachToLayout(context: Context, adLayout: ViewGroup) {
        try {
            adView?.apply {
                (parent as ViewGroup?)?.removeAllViews()
                adLayout.apply {
                    removeAllViews()
                    addView(adView)
                    callback?.onAdShow(true)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            AdLogger.printException(context, e)
            // A view that failed to attach is destroyed rather than kept, and callback is told the
            // show failed.
            destroy(context)
            callback?.onAdShow(false)
        }
    }

    companion object {
        fun createAdSize(activity: Activity): AdSize {
            val context = activity.applicationContext
            val display = activity.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            var adWidthPixels = outMetrics.widthPixels
            // Pixels are divided by density to get dp and then truncated, for example 1080 px at
            // density 2.75 gives 392 dp.
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth).apply {
                AdLogger.d(context) {
                    "${getWidthInPixels(context)} # ${getHeightInPixels(context)}"
                }
                AdLogger.d(context) {
                    "$width # $height"
                }
            }
        }
    }
}
