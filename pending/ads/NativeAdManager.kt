package ads

import android.content.Context
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.internal.ads.zzbfc
import com.google.android.gms.internal.ads.zzcat
import filters.FilterFactory

/**
 * Like NativeAdController, but with one fixed layout id. The view is built at load time by
 * NativeAdLoadListener, not in show().
 */
abstract class NativeAdManager(val layoutId: Int) : BaseAd() {
    var nativeAd: f8.c_2? = null

    var nativeAdView: f8.e_2? = null

    val adOptions: Int = 1

    fun destroy(context: Context) {
        val logger = FilterFactory.registry
        try {
            // Cleared before anything here can throw, so the catch path does not need to reset it.
            loading = false
            nativeAd?.let {
                it.destroy()
                nativeAd = null
            }

            nativeAdView = null

            val adName = "${getAdName()}:destroy"
            logger.infoLogger?.invoke(context, adName)
        } catch (e: Exception) {
            e.printStackTrace()
            e.printStackTrace()
            logger.errorLogger?.invoke(context, e)
            nativeAdView = null
        }
    }

    fun load(ct: Context, adBuilder: q7.e_2.a_2) {
        val context = ct.applicationContext

        adBuilder.b(
            NativeAdLoadListener(
                this,
                context
            )
        )

        // Native ad options handed to the loader.
        try {
            // A RemoteException is only logged, and the load continues without these options.
            adBuilder.b.zzo(zzbfc(4, false, -1, false, adOptions, null, false, 2, 0, false))
        } catch (e: RemoteException) {
            zzcat.zzk("Failed to specify native ad options", e)
        }

        // Assign test devices.
        val requestConfig = y7.l2_2()
        requestConfig.d.add("B3EEABB8EE11C2BE770B684D95219ECB")

        // The start callback fires before the loader is built.
        callback?.onAdLoadStart(context)
        val adLoader = adBuilder.a()
        adLoader.a(y7.m2_2(requestConfig))
    }

    /**
     * Does nothing and reports nothing when no view has been built yet.
     */
    fun show(adLayout: ViewGroup) {
        if (nativeAdView != null) {
            try {
                adLayout.removeAllViews()

                nativeAdView?.parent?.let {
                    (it as ViewGroup).removeAllViews()
                }

                adLayout.addView(nativeAdView)
                nativeAdView?.visibility = View.VISIBLE

                this.callback?.onAdShown(true)
            } catch (e: Exception) {
                this.callback?.onAdShown(false)
            }
        }
    }
}
