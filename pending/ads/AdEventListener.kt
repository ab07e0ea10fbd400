package ads

import android.content.Context
import android.view.ViewGroup
import app.banner.ResultNativeBanner
import filters.FilterFactory

/**
 * Takes a ResultNativeBanner but keeps it typed as NativeAdManager, so only that type's members
 * are used here.
 */
class AdEventListener(owner: ResultNativeBanner, val context: Context) : q7.c_2() {

    val owner: NativeAdManager = owner

    override fun onAdClicked() {
        super.onAdClicked()
        owner.callback?.onAdClicked()
        // The click is recorded before the limit check, so the current click counts toward it.
        owner.recordClick(context)

        val adName = "${owner.getAdName()}::onAdClicked"
        FilterFactory.registry.infoLogger?.invoke(context, adName)

        // Once the limit is reached, the view is detached and the ad destroyed. A failed removal
        // does not stop destroy().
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
        owner.callback?.onAdClosed()

        val adName = "${owner.getAdName()}:onAdClosed"
        FilterFactory.registry.infoLogger?.invoke(context, adName)
    }

    override fun onAdFailedToLoad(loadAdError: q7.m_2) {
        super.onAdFailedToLoad(loadAdError)
        // Cleared on failure, as onAdLoaded does on success.
        owner.loading = false
        val adListener = owner.callback
        val errorMessage = loadAdError.b
        val errorCode = loadAdError.a
        adListener?.onAdError("${owner.getAdName()}::onAdFailedToLoad errorCode:${errorCode} -> $errorMessage")

        owner.getAdUnitId(context)
        val adName = "${owner.getAdName()} :onAdFailedToLoad errorCode $errorCode $errorMessage"
        FilterFactory.registry.infoLogger?.invoke(context, adName)
    }

    override fun onAdImpression() {
        super.onAdImpression()
        owner.callback?.onAdImpression()

        val adName = "${owner.getAdName()}::onAdImpression"
        FilterFactory.registry.infoLogger?.invoke(context, adName)
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        owner.loading = false

        val adName = "${owner.getAdName()}::onAdLoaded"
        FilterFactory.registry.infoLogger?.invoke(context, adName)
    }

    override fun onAdOpened() {
        super.onAdOpened()

        val adName = "${owner.getAdName()}::onAdOpened"
        FilterFactory.registry.infoLogger?.invoke(context, adName)
    }
}
