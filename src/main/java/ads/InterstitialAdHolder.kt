/*
 * Loads and holds one interstitial at a time for a subclass that supplies the unit id and name.
 * loadAd does nothing while a request is running or an ad is held. When the daily click cap is
 * reached, it reports a failure instead of loading. Otherwise it sets loading, notifies callback
 * and starts an AdMob load. On success the ad is stored with a paid-event listener; on failure
 * state is cleared and the failure reported. clearAd empties the slot; InterstitialCallback calls
 * it after dismissal or a failed show so the next loadAd fetches a fresh ad.
 */
package ads

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

abstract class InterstitialAdHolder : BaseAd() {
    @JvmField var interstitialAd: InterstitialAd? = null

    fun clearAd() {
        try {
            // The content callback is detached before the reference is dropped, so the discarded
            // ad stops reporting to this holder.
            interstitialAd?.fullScreenContentCallback = null
            interstitialAd = null
            loading = false
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun isAdLoaded(): Boolean {
        return interstitialAd != null
    }

    fun loadAd(context: Context) {
        if (loading) {
            return
        }

        if (isAdLoaded()) {
            return
        }
        // The application context is used for the config and the load, so the request does not
        // hold on to the caller's Activity.
        val appContext = context.applicationContext
        if (isClickLimitReached(appContext)) {
            reportLoadFailure(appContext)
            return
        }
        val unitId = getAdUnitId(appContext)
        val adRequestBuilder = AdRequest.Builder()
        // Set before the SDK call; the success callback, the failure callback and the catch all
        // clear it again.
        loading = true
        try {
            callback?.onAdStartLoad(appContext)
            InterstitialAd.load(
                appContext,
                unitId,
                AdRequest(adRequestBuilder),
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        loading = false
                        // clearAd also clears loading and detaches any content callback, leaving
                        // the holder empty for a retry.
                        clearAd()
                        val errorCode = loadAdError.code
                        val errorMsg = loadAdError.message
                        callback?.onAdLoadFailed(errorMsg)
                        val adName = getAdName()
                        AdLogger.d(appContext) {
                            "$adName onAdFailedToLoad errorCode $errorCode $errorMsg"
                        }
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        super.onAdLoaded(interstitialAd)
                        loading = false
                        this@InterstitialAdHolder.interstitialAd = interstitialAd
                        callback?.onAdLoaded(appContext)
                        val adName = getAdName()
                        AdLogger.d(appContext) { "${adName} onAdLoaded" }
                        // Revenue reporting is attached to each newly loaded ad before it can be
                        // shown.
                        interstitialAd.onPaidEventListener =
                            InterstitialAdLoadListener(
                                this@InterstitialAdHolder,
                                appContext,
                                interstitialAd
                            )
                    }
                })
        } catch (e: Exception) {
            loading = false
            e.printStackTrace()
            callback?.onAdLoadFailed(e.message)
        }
        // This runs right after the load starts, before any result arrives, and also after a
        // thrown exception.
        val adName = getAdName()
        AdLogger.d(appContext) { "${adName} load" }
    }
}
