/*
 * Passes AdMob banner events for one AdView to the BannerAd that owns it. On load it stores the
 * view and clears loading. Impressions, failures, closes and clicks go to the owner's callback,
 * and every event is logged. Clicks go through the owner's daily click cap, and once the cap is
 * reached the view is taken off screen and destroyed.
 */
package ads

import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(
    private val banner: BannerAd, private val adView: AdView, private val context: Context
) : AdListener() {

    val adLayout: ViewGroup? = null
    override fun onAdLoaded() {
        with(banner) {
            // The banner only gets its AdView here, so attachToLayout and destroy act on nothing
            // until the first load succeeds.
            this.adView = this@BannerAdListener.adView
            loading = false
            // Stops the ad's child views from taking keyboard or D-pad focus away from the host
            // screen.
            this.adView?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            super.onAdLoaded()
            adLayout?.let { attachToLayout(context, it) }
            callback?.onAdLoaded(context)
            AdLogger.d(context) { "${getAdName()}:onAdLoaded" }
            // Revenue reporting is hooked to this AdView on each successful load.
            this@BannerAdListener.adView.onPaidEventListener =
                BannerAdLoadListener(this, context, this@BannerAdListener.adView)
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        with(banner) {
            callback?.onAdImpression()
            val adName = getAdName()
            AdLogger.d(context) { "$adName::onAdImpression" }
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        with(banner) {
            loading = false
            val errorCode = loadAdError.code
            val errorMsg = loadAdError.message
            // The SDK message is passed on unchanged, so the callback gets no ad name or error
            // code.
            callback?.onAdLoadFailed(errorMsg)
            val adName = getAdName()
            AdLogger.d(context) { "${adName}:onAdFailedToLoad errorCode $errorCode $errorMsg" }
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
        with(banner) {
            val adName = getAdName()
            AdLogger.d(context) { "$adName:onAdOpened" }
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        with(banner) {
            callback?.onAdClose()
            val adName = getAdName()
            AdLogger.d(context) { "$adName:onAdClosed" }
        }
    }

    override fun onAdClicked() {
        super.onAdClicked()
        with(banner) {
            // The click is recorded before the check, so the click that brings the stored count up
            // to the limit (10 by default) is the one that removes the ad.
            recordClick(context)
            val adName = getAdName()
            AdLogger.d(context) { "$adName:onAdClicked" }
            callback?.onAdClicked()
            if (isClickLimitReached(context)) {
                try {
                    adView?.apply {
                        (parent as ViewGroup?)?.removeView(this)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                destroy(context)
            }
        }
    }
}
