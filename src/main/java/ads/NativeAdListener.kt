/*
 * Passes AdMob events for a native ad to its BaseNativeAdLoader. Impressions, closes, failures and
 * clicks go to the loader's callback, and every event is logged. A failure clears loading and
 * sends a message built from the ad name, error code and text. Clicks are counted, and once the
 * daily cap is reached the loader's nativeAdView is removed from its parent and the loader is
 * destroyed.
 */
package ads

import android.content.Context
import android.view.ViewGroup
import ads2.BaseNativeAdLoader
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(
    private val nativeAd: BaseNativeAdLoader,
    private val context: Context?
) : AdListener() {

    override fun onAdLoaded() {
        // A load only logs here; loading and the callback are left alone.
        super.onAdLoaded()
        with(nativeAd) {
            val adName = getAdName()
            AdLogger.d(context) { "$adName::onAdLoaded" }
        }
    }

    override fun onAdOpened() {
        super.onAdOpened()
        with(nativeAd) {
            val adName = getAdName()
            AdLogger.d(context) { "$adName::onAdOpened" }
        }
    }

    override fun onAdImpression() {
        super.onAdImpression()
        with(nativeAd) {
            callback?.onAdImpression()
            val adName = getAdName()
            AdLogger.d(context) { "$adName::onAdImpression" }
        }
    }

    override fun onAdClosed() {
        super.onAdClosed()
        with(nativeAd) {
            callback?.onAdClose()
            val adName = getAdName()
            AdLogger.d(context) { "$adName:onAdClosed" }
        }
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        with(nativeAd) {
            loading = false
            val errorCode = loadAdError.code
            val message = loadAdError.message
            // Unlike the banner listener, the callback gets the ad name and error code along with
            // the SDK message.
            callback?.onAdLoadFailed(getAdName() + "::onAdFailedToLoad errorCode:${errorCode} -> ${message}")
            val adName = getAdName()
            AdLogger.d(context) { "${adName}::onAdFailedToLoad errorCode:${errorCode} -> ${message}" }
        }
    }

    override fun onAdClicked() {
        super.onAdClicked()
        with(nativeAd) {
            callback?.onAdClicked()
            val adName = getAdName()
            AdLogger.d(context) { "${adName}::onAdClicked" }
            // With a null context the click is neither counted nor checked, so the ad stays on
            // screen.
            context?.let {
                recordClick(it)
                if (isClickLimitReached(it)) {
                    try {
                        // The view is detached before destroy, so its container is not left
                        // holding a destroyed ad view.
                        nativeAdView?.apply {
                            (parent as ViewGroup?)?.removeView(this)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    destroy(it)
                }
            }
        }
    }
}
