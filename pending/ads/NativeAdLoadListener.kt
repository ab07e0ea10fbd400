package ads

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import filters.FilterFactory
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import paid.PaidEventListener

/**
 * Load callback for NativeAdManager. It stores the ad, builds its view at once from
 * owner.layoutId, and reports either ready or error.
 */
class NativeAdLoadListener(val owner: NativeAdManager, val context: Context) : f8.c_2.c_3 {

    val container: ViewGroup? = null

    override fun onNativeAdLoaded(nativeAd: f8.c_2) {
        // Cleared first, so the owner never stays loading whatever happens below.
        owner.loading = false

        val adName = "${owner.getAdName()}onNativeAdLoaded forNativeAd"
        val logger = FilterFactory.registry
        logger.infoLogger?.invoke(context, adName)

        owner.nativeAd = nativeAd

        // Built here, so show() only has to attach an existing view.
        owner.nativeAdView = getCachedAdView(nativeAd)

        if (owner.nativeAdView != null) {
            val adListener = owner.callback
            if (adListener != null) {
                adListener.onAdViewReady(context)
            }

            if (container != null) {
                owner.show(container)
            }

            logger.infoLogger?.invoke(context, "${owner.getAdName()}load and get view sucess")
        } else {
            // destroy() also releases the ad just stored, so an ad without a view is never kept.
            owner.destroy(context)
            val adListener = owner.callback
            if (adListener != null) {
                adListener.onAdError("${owner.getAdName()}:getAdView return null")
            }
            logger.infoLogger?.invoke(context, "${owner.getAdName()}load success, get view failed")
        }

        // Attached in both branches, including after destroy() above.
        nativeAd.setOnPaidEventListener(PaidEventListener(owner, context, nativeAd))
    }

    /**
     * Returns null instead of throwing when the layout lacks an expected id or view type.
     */
    private fun getCachedAdView(nativeAd: f8.c_2): f8.e_2? {
        val logger = FilterFactory.registry
        val layoutId = owner.layoutId
        try {
            val view = LayoutInflater.from(context).inflate(layoutId, null)
            val adView = f8.e_2(context.applicationContext)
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
            logger.infoLogger?.invoke(context, "rating ${nativeAd.starRating}")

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

            adView.setNativeAd(nativeAd)

            return adView
        } catch (e: Throwable) {
            val releaseContext = context.applicationContext
            e.printStackTrace()
            logger.errorLogger?.invoke(releaseContext, e)
            return null
        }
    }
}
