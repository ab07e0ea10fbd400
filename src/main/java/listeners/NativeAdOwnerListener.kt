package listeners

import ads.NativeAdController
import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import paid.PaidEventListener

/**
 * Load callback for NativeAdController: it keeps the ad and reports it loaded; show() builds the
 * view later.
 */
class NativeAdOwnerListener(val context: Context, val owner: NativeAdController) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        owner.loading = false
        owner.nativeAd = nativeAd
        owner.nativeAdView = null
        owner.callback?.onAdLoaded(context)
        nativeAd.setOnPaidEventListener(PaidEventListener(owner, context, nativeAd))
    }
}
