/*
 * Receives a loaded native ad for a NativeAdManager, stores it and renders it at once into a
 * NativeAdView from the owner's layoutId. This gives the owner a ready view before show is called.
 * A successful render reports onAdLoaded. A failed render destroys the ad and reports
 * onAdLoadFailed instead. A paid event listener is attached to the ad after either outcome.
 */
package ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import logging.LoggerRegistry
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import paid.PaidEventListener

class NativeAdLoadListener(val owner: NativeAdManager, val context: Context) : NativeAd.OnNativeAdLoadedListener {

    val container: ViewGroup? = null

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Cleared first, so the owner stops being marked as loading whatever the render outcome.
        owner.loading = false

        val adName = "${owner.getAdName()}onNativeAdLoaded forNativeAd"
        val logger = LoggerRegistry.adLogHooks
        logger.logger?.call(context, adName)

        // Stored before rendering so that owner.destroy in the failure branch releases this same
        // ad.
        owner.nativeAd = nativeAd

        owner.nativeAdView = getCachedAdView(nativeAd)

        if (owner.nativeAdView != null) {
            val adListener = owner.callback
            if (adListener != null) {
                adListener.onAdLoaded(context)
            }

            if (container != null) {
                owner.show(container)
            }

            logger.logger?.call(context, "${owner.getAdName()}load and get view sucess")
        } else {
            // destroy calls the ad's own destroy and clears both nativeAd and nativeAdView,
            // leaving the owner nothing to show.
            owner.destroy(context)
            val adListener = owner.callback
            if (adListener != null) {
                adListener.onAdLoadFailed("${owner.getAdName()}:getAdView return null")
            }
            logger.logger?.call(context, "${owner.getAdName()}load success, get view failed")
        }

        nativeAd.setOnPaidEventListener(PaidEventListener(owner, context, nativeAd))
    }

    /**
     * Uses the same binding as NativeAdController.createBannerView: asset views from the layout,
     * the icon hidden when absent, and the star rating replacing the body when present. Any
     * failure, such as a layout lacking one of the cast views, is reported and returns null, which
     * sends onNativeAdLoaded down its failure branch.
     */
    private fun getCachedAdView(nativeAd: NativeAd): NativeAdView? {
        val logger = LoggerRegistry.adLogHooks
        val layoutId = owner.layoutId
        try {
            val view = LayoutInflater.from(context).inflate(layoutId, null)
            val adView = NativeAdView(context.applicationContext)
            adView.addView(view, ViewGroup.LayoutParams(-1, -2))
            adView.headlineView = view.findViewById(R.id.ad_title_textview)
            adView.bodyView = view.findViewById(R.id.ad_describe_textview)
            adView.callToActionView = view.findViewById(R.id.ad_action_button)
            adView.iconView = view.findViewById(R.id.ad_icon_imageview)

            (adView.headlineView as TextView).text = nativeAd.headline
            (adView.bodyView as TextView).text = nativeAd.body
            (adView.callToActionView as TextView).text = nativeAd.callToAction

            val icon = nativeAd.icon
            if (icon != null) {
                (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            } else {
                (adView.iconView as ImageView).visibility = View.GONE
            }

            val starRatingView = view.findViewById<View>(R.id.ad_star_rating_view)
            logger.logger?.call(context, "rating ${nativeAd.starRating}")

            // With a rating of 3.0, the RatingBar shows 3.0 and the body is hidden. With no
            // rating, the rating view is hidden and the body shown.
            if (starRatingView != null) {
                if (nativeAd.starRating != null) {
                    adView.starRatingView = starRatingView
                    if (adView.starRatingView is RatingBar) {
                        (adView.starRatingView as RatingBar).rating = nativeAd.starRating?.toFloat() ?: 0f
                    }
                    adView.bodyView?.visibility = View.GONE
                } else {
                    starRatingView.visibility = View.GONE
                    adView.bodyView?.visibility = View.VISIBLE
                }
            }

            // The ad is bound only after all asset views are assigned.
            adView.setNativeAd(nativeAd)

            return adView
        } catch (e: Throwable) {
            val releaseContext = context.applicationContext
            e.printStackTrace()
            logger.errorReporter?.call(releaseContext, e)
            return null
        }
    }
}
