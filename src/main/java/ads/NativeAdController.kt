/*
 * Loads a native ad through an AdLoader builder and renders it into a NativeAdView built from one
 * of two layouts supplied by subclasses. load registers a NativeAdOwnerListener, sets the
 * AdChoices placement from adOptions and starts the request. show works only once nativeAd is set:
 * it builds the view lazily, choosing card or banner by layoutType, caches it in nativeAdView and
 * attaches it to the given container. It reports the outcome through callback.onAdShow. destroy
 * releases the ad and the view, so show has nothing to display until nativeAd is set again.
 */
package ads

import android.app.Activity
import android.content.Context
import android.os.RemoteException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.internal.ads.zzcat
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import logging.LoggerRegistry
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import listeners.NativeAdOwnerListener

abstract class NativeAdController : BaseAd() {
    /**
     * Holds the loaded ad; show returns false while it is null, and destroy calls the ad's own
     * destroy before clearing it.
     */
    @JvmField var nativeAd: NativeAd? = null

    /**
     * Cached rendered view: show builds it only while null, so the layout picked on the first
     * successful show stays in use until destroy clears it.
     */
    @JvmField var nativeAdView: NativeAdView? = null

    // 3 shows the card layout, any other value the banner layout.
    var layoutType = 3

    /**
     * Passed unchanged to setAdChoicesPlacement on each load.
     */
    @JvmField var adOptions: Int = 1

    /**
     * A null context still releases the ad but skips the log entry. If anything throws, the catch
     * still clears loading and the view, so the object ends idle either way.
     */
    fun destroy(context: Context?) {
        val logger = LoggerRegistry.adLogHooks
        try {
            nativeAd?.let {
                it.destroy()
                nativeAd = null
            }

            nativeAdView = null
            loading = false

            val adName = "${getAdName()}:destroy"
            if (context != null) {
                logger.logger?.call(context, adName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            logger.errorReporter?.call(context, e)
            loading = false
            nativeAdView = null
        }
    }

    fun load(ct: Context, adBuilder: AdLoader.Builder) {
        // The listener receives the application context, so an Activity passed in is not kept by
        // it during the asynchronous load.
        val context = ct.applicationContext

        adBuilder.forNativeAd(
            NativeAdOwnerListener(
                context,
                this,
            )
        )

        // Native ad options handed to the loader.
        try {
            // A RemoteException here is only reported, and the request still goes out without
            // these options.
            adBuilder.withNativeAdOptions(NativeAdOptions.Builder().setAdChoicesPlacement(adOptions).build())
        } catch (e: RemoteException) {
            zzcat.zzk("Failed to specify native ad options", e)
        }

        // Assign test devices.
        val requestConfig = AdRequest.Builder()
        requestConfig.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
        // onAdStartLoad fires before the request is built and sent, and it receives the
        // application context.
        callback?.onAdStartLoad(context)
        val adLoader = adBuilder.build()
        adLoader.loadAd(AdRequest(requestConfig))
    }

    /**
     * Returns true only when the view ends up attached to adLayout. Every path calls
     * callback.onAdShow exactly once with that same result, including a null activity, a null ad,
     * a render failure and an attach failure.
     */
    fun show(context: Activity?, adLayout: ViewGroup): Boolean {
        if (context == null) {
            this.callback?.onAdShow(false)
            return false
        }
        val releaseContext = context.applicationContext
        val nativeAd = nativeAd
        val logger = LoggerRegistry.adLogHooks
        if (nativeAd == null) {
            this.callback?.onAdShow(false)
            if (releaseContext != null) {
                logger.logger?.call(releaseContext, "${getAdName()}: nativeAd is null")
            }
            return false
        }
        try {
            // Example: a first call with layoutType 3 builds a card view. Later calls reuse that
            // view even if layoutType has since changed. If createCardView returns null, the
            // branch below reports that the view is null.
            if (nativeAdView == null) {
                nativeAdView = if (layoutType == 3) {
                    createCardView(context, getCardLayoutId(), nativeAd)
                } else {
                    createBannerView(context, getBannerLayoutId(), nativeAd)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            this.callback?.onAdShow(false)
            if (releaseContext != null) {
                logger.logger?.call(releaseContext, "${getAdName()}: show failed ${e.message}")
            }
            return false
        }

        if (nativeAdView != null) {
            try {
                adLayout.removeAllViews()

                // A View can have only one parent, so addView would throw while the cached view
                // still sits in an earlier container. That parent is emptied of all its children
                // first, which lets the same view move between containers.
                nativeAdView?.parent?.let {
                    (it as ViewGroup).removeAllViews()
                }

                adLayout.addView(nativeAdView)
                nativeAdView?.visibility = View.VISIBLE

                this.callback?.onAdShow(true)
                if (releaseContext != null) {
                    logger.logger?.call(releaseContext, "${getAdName()}: show success")
                }
                return true
            } catch (e: Exception) {
                this.callback?.onAdShow(false)
                if (releaseContext != null) {
                    logger.logger?.call(releaseContext, "${getAdName()}: show failed ${e.message}")
                }
            }
        } else {
            if (releaseContext != null) {
                logger.logger?.call(releaseContext, "${getAdName()}: show failed view is null")
            }
            this.callback?.onAdShow(false)
        }

        return false
    }

    /**
     * Returns null when the ad has no media content or when any step fails. A missing or
     * differently typed view in the layout also gives null, because the casts below then throw and
     * the Throwable catch returns null. Views are inflated with the application context.
     */
    fun createCardView(context: Context, adLayoutId: Int, nativeAd: NativeAd): NativeAdView? {
        val logger = LoggerRegistry.adLogHooks
        val releaseContext = context.applicationContext
        try {
            val view = LayoutInflater.from(releaseContext).inflate(adLayoutId, null)
            val mediaContent = nativeAd.mediaContent ?: return null

            val adView = NativeAdView(releaseContext)
            adView.addView(view)

            adView.headlineView = view.findViewById(R.id.ad_title_textview)
            adView.bodyView = view.findViewById(R.id.ad_describe_textview)
            adView.callToActionView = view.findViewById(R.id.ad_action_button)
            adView.iconView = view.findViewById(R.id.ad_icon_imageview)

            // The static cover image is hidden and the media container shown, so the card always
            // presents its media through a MediaView.
            view.findViewById<ImageView>(R.id.ad_cover_imageview).visibility = View.GONE
            val mediaViewContainer = view.findViewById<LinearLayout>(R.id.ad_cover_mediaview)
            mediaViewContainer.visibility = View.VISIBLE

            val mediaView = MediaView(releaseContext)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height following
            // the media.
            mediaView.layoutParams = LinearLayout.LayoutParams(-1, -2)
            mediaViewContainer.addView(mediaView)

            mediaView.setOnHierarchyChangeListener(ImageAdjustListener())
            // The MediaView is registered with the ad view before it is given the content to play.
            adView.setMediaView(mediaView)
            mediaView.setMediaContent(mediaContent)
            (adView.headlineView as TextView).text = nativeAd.headline
            (adView.bodyView as TextView).text = nativeAd.body
            (adView.callToActionView as TextView).text = nativeAd.callToAction

            val icon = nativeAd.icon
            // Without an icon, the icon slot is hidden rather than left empty.
            if (icon != null) {
                (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            } else {
                (adView.iconView as ImageView).visibility = View.GONE
            }

            // setNativeAd comes after every asset view is assigned, so the ad is bound together
            // with the full set of views.
            adView.setNativeAd(nativeAd)
            if (releaseContext != null) {
                logger.logger?.call(releaseContext, "${getAdName()} get native card view success")
            }
            return adView
        } catch (e: Throwable) {
            e.printStackTrace()
            logger.errorReporter?.call(releaseContext, e)
            return null
        }
    }

    /**
     * Builds the compact layout, with headline, body, call to action, icon and optional star
     * rating, but no MediaView. Like createCardView, it returns null on any failure. Unlike the
     * card, the inflater here uses the given context, while the NativeAdView uses the application
     * context.
     */
    fun createBannerView(context: Context, adLayoutId: Int, nativeAd: NativeAd): NativeAdView? {
        val logger = LoggerRegistry.adLogHooks
        try {
            val view = LayoutInflater.from(context).inflate(adLayoutId, null)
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

            // Rating and body share the space. With a rating of 4.5, the RatingBar shows 4.5 and
            // the body is hidden. With no rating, the rating view is hidden and the body shown. A
            // layout without ad_star_rating_view keeps the body as inflated.
            if (starRatingView != null) {
                if (nativeAd.starRating != null) {
                    adView.starRatingView = starRatingView
                    // A rating view of another type is still registered with the ad, but its value
                    // is not set.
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
            logger.logger?.call(context, "${getAdName()} get native banner view success")
            return adView
        } catch (e: Throwable) {
            val releaseContext = context.applicationContext
            e.printStackTrace()
            logger.errorReporter?.call(releaseContext, e)
            return null
        }
    }

    /**
     * Layout used whenever layoutType is not 3; it must contain every id that createBannerView
     * casts.
     */
    abstract fun getBannerLayoutId(): Int

    /**
     * Layout used when layoutType is 3; it must contain the asset ids plus ad_cover_imageview and
     * ad_cover_mediaview.
     */
    abstract fun getCardLayoutId(): Int
}
