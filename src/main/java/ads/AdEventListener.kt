/*
 * Relays Google Mobile Ads lifecycle events for one native ad to its owner, a NativeAdManager.
 * Each event is passed to the owner's optional callback where it has one, and is logged under the
 * ad's name through the shared log hooks. Load results clear the owner's loading flag. A click is
 * also recorded, and once the owner reports its click limit reached, the click detaches the ad
 * view and destroys the ad.
 */
package ads

import android.content.Context
import android.view.ViewGroup
import app.banner.ResultNativeBanner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import logging.LoggerRegistry

class AdEventListener(owner: ResultNativeBanner, val context: Context) : AdListener() {

    val owner: NativeAdManager = owner

    override fun onAdClicked() {
        super.onAdClicked()
        owner.callback?.onAdClicked()
        owner.recordClick(context)

        val adName = "${owner.getAdName()}::onAdClicked"
        LoggerRegistry.adLogHooks.logger?.call(context, adName)

        // The view is taken off its parent first because destroy only drops the nativeAdView
        // reference, which would leave the ad on screen.
        if (owner.isClickLimitReached(context)) {
            try {
                (owner.nativeAdView?.parent as ViewGroup?)?.removeView(owner.nativeAdView)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            owner.destroy(context)
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        owner.callback?.onAdClose()

        val adName = "${owner.getAdName()}:onAdClosed"
        LoggerRegistry.adLogHooks.logger?.call(context, adName)
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        owner.loading = false
        val adListener = owner.callback
        val errorMessage = loadAdError.message
        val errorCode = loadAdError.code
        // The message joins the ad name, the SDK error code and the SDK message, in the form
        // name::onAdFailedToLoad errorCode:<code> -> <message>.
        adListener?.onAdLoadFailed("${owner.getAdName()}::onAdFailedToLoad errorCode:${errorCode} -> $errorMessage")

        owner.getAdUnitId(context)
        val adName = "${owner.getAdName()} :onAdFailedToLoad errorCode $errorCode $errorMessage"
        LoggerRegistry.adLogHooks.logger?.call(context, adName)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        owner.callback?.onAdImpression()

        val adName = "${owner.getAdName()}::onAdImpression"
        LoggerRegistry.adLogHooks.logger?.call(context, adName)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        owner.loading = false

        val adName = "${owner.getAdName()}::onAdLoaded"
        LoggerRegistry.adLogHooks.logger?.call(context, adName)
    }

    override fun onAdOpened() {
        super.onAdOpened()

        val adName = "${owner.getAdName()}::onAdOpened"
        LoggerRegistry.adLogHooks.logger?.call(context, adName)
    }
}
