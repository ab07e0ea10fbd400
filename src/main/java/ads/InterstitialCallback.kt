/*
 * Passes the full-screen events of a shown interstitial to the holder's callback and to the log.
 * Dismissal and failure to show both end in clearAd and onAdClosed, so listeners get one close
 * signal either way and the holder is empty for the next load. Clicks add to the daily count. The
 * limit is not checked here; loadAd checks it before the next load.
 */
package ads

import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialCallback(
    private val interstitial: InterstitialAdHolder,
    private val context: Context
) :
    FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        val showEndTime = System.currentTimeMillis()
        with(interstitial) {
            // The slot is cleared before onAdClosed, so a listener that reloads from onAdClosed is
            // not skipped by the isAdLoaded check.
            clearAd()
            callback?.onAdClosed()
            val name = getAdName()
            AdLogger.d(context) {
                "$name close -> onAdDismissedFullScreenContent"
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        val showEndTime = System.currentTimeMillis()
        with(interstitial) {
            clearAd()
            // A failed show is reported as a close, not a separate error, so callers take the same
            // path as after dismissal.
            callback?.onAdClosed()
            val name = getAdName()
            AdLogger.d(context) {
                "$name close -> onAdFailedToShowFullScreenConten ${adError.code} ${adError.message}"
            }
        }
    }

    override fun onAdImpression() {
        with(interstitial) {
            callback?.onAdImpression()
            val name = getAdName()
            AdLogger.d(context) {
                "$name onAdImpression"
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        with(interstitial) {
            callback?.onAdShow(true)
            val name = getAdName()
            AdLogger.d(context) {
                "$name show -> onAdShowedFullScreenContent"
            }
        }
    }

    override fun onAdClicked() {
        with(interstitial) {
            callback?.onAdClicked()
            val name = getAdName()
            AdLogger.d(context) {
                "$name onAdClicked"
            }
            // Recorded after the callback; the new count is seen by the next isClickLimitReached
            // check in loadAd.
            recordClick(context)
        }
    }
}
