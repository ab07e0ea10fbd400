/*
 * Serves as the base for native ads whose view is built as soon as the ad arrives. load registers
 * a NativeAdLoadListener, which stores nativeAd and the rendered nativeAdView on this object. show
 * then only moves that ready view into a container. destroy releases both and clears loading, and
 * the listener also calls it when rendering fails.
 */
package ads

import android.content.Context
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.internal.ads.zzcat
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import logging.LoggerRegistry

abstract class NativeAdManager(val layoutId: Int) : BaseAd() {
    @JvmField var nativeAd: NativeAd? = null

    @JvmField var nativeAdView: NativeAdView? = null

    /**
     * Passed to setAdChoicesPlacement on every load; being a val, it stays the same for each
     * request.
     */
    val adOptions: Int = 1

    fun destroy(context: Context) {
        val logger = LoggerRegistry.adLogHooks
        try {
            // loading is cleared before anything that can throw, so it ends false even when the
            // rest of destroy fails.
            loading = false
            nativeAd?.let {
                it.destroy()
                nativeAd = null
            }

            nativeAdView = null

            val adName = "${getAdName()}:destroy"
            logger.logger?.call(context, adName)
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
            logger.errorReporter?.call(context, e)
            nativeAdView = null
        }
    }

    fun load(ct: Context, adBuilder: AdLoader.Builder) {
        val context = ct.applicationContext

        // The listener gets the application context and keeps it for rendering and logging.
        adBuilder.forNativeAd(
            NativeAdLoadListener(
                this,
                context
            )
        )

        // Native ad options handed to the loader.
        try {
            adBuilder.withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(adOptions).build())
        } catch (e: RemoteException) {
            zzcat.zzk("Failed to specify native ad options", e)
        }

        // Assign test devices.
        val requestConfig = AdRequest.Builder()
        requestConfig.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")

        callback?.onAdStartLoad(context)
        val adLoader = adBuilder.build()
        adLoader.loadAd(AdRequest(requestConfig))
    }

    /**
     * Does nothing, and reports nothing, while nativeAdView is null, for example before a load
     * completes or after destroy. Otherwise it reports onAdShow(true) after attaching, or
     * onAdShow(false) if attaching throws.
     */
    fun show(adLayout: ViewGroup) {
        if (nativeAdView != null) {
            try {
                adLayout.removeAllViews()

                // The view may still sit in an earlier container. That container is emptied so
                // addView does not throw for a view that already has a parent.
                nativeAdView?.parent?.let {
                    (it as ViewGroup).removeAllViews()
                }

                adLayout.addView(nativeAdView)
                nativeAdView?.visibility = View.VISIBLE

                this.callback?.onAdShow(true)
            } catch (e: Exception) {
                this.callback?.onAdShow(false)
            }
        }
    }
}
