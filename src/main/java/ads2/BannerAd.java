/*
 * Base for banner ads shown through the Google Mobile Ads AdView. loadAd first runs a chain of
 * guards: activity, network, enabled, request in flight, and reuse of a held ad that has not
 * expired. It then wraps the subclass listener in an ads2.BannerAdListener as the callback,
 * attaches the view from createAd, and finally creates an AdView with the unit id and size and
 * starts the request. Subclasses supply the listener, the enable and expiry checks, that view and
 * the onAdShown hook.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import ads.BannerAdListener;
import adview.BannerAdView;
import app.util2.AppUtils2;
import callbacks.TwoArgCallback;
import logging.LoggerRegistry;
import network.NetworkUtils;
import app.ui.PdfOperationHelper;
import app.util.AppHelper;

/**
 *
 * Banner ad base class
 *
 **/
public abstract class BannerAd extends ads.BannerAd {
    /**
     * Built by createListener on each load; ads2.BannerAdListener forwards every ad event to it
     * when it is not null.
     */
    public AdStateListener adListener = null;

    public BannerAdView loadedAd;

    public boolean loadRequested = false;

    /** Set until the banner first asks for its ad unit (a first request may take another unit). */
    public boolean loading2 = true;

    public void loadAd( Activity activity,  ViewGroup viewGroup) {
        AppHelper.logAdInfo(this.getAdName() + "pre load……");
        if (activity == null) {
            return;
        }
        if (!NetworkUtils.isConnected(activity)) {
            AppHelper.logAdInfo(this.getAdName() + "interrupt load , network is not available");
            return;
        }
        if (!this.isAdEnabled()) {
            AppHelper.logAdInfo(this.getAdName() + "interrupt load , isOpenAd = false");
            return;
        }
        if (this.loading /* isRequesting*/) {
            AppHelper.logAdInfo(this.getAdName() + "interrupt load , isRequesting = true");
            return;
        }
        // A held ad that has not expired is shown again without a new request, but only when a
        // container was given. An expired one is destroyed and the load goes on.
        if ((this.adView != null) ) {
            if (!this.isExpired()) {
                AppHelper.logAdInfo(this.getAdName() + "expire time is not ok, reuse last ad");
                if (viewGroup == null) {
                    AppHelper.logAdInfo(this.getAdName() + "interrupt load , viewGroup is null");
                    return;
                }
                this.showAdIn(activity, viewGroup);
                return;
            } else {
                AppHelper.logAdInfo(this.getAdName() + "expire time is ok, destroy last ad");
                this.destroy(activity);
            }
        }

        this.adListener = this.createListener();
        // The full name is needed because the import makes a plain BannerAdListener refer to the
        // class in the ads package, which is the one built further down with three arguments.
        this.callback = new ads2.BannerAdListener(this , viewGroup);

        // When AppUtils2.isAdsEnabled returns true, only a log line is written. Otherwise the
        // createAd view is made once, reused on later loads, and attached to viewGroup.
        if (AppUtils2.isAdsEnabled(activity)){

            AppHelper.logAdTagged(this.getAdName(), "interrupt show loading , don't show AD within 12 hours");

        } else {

            if (this.loadedAd == null) {
                this.loadedAd = this.createAd(activity);
            }

            PdfOperationHelper.attachTo(this.loadedAd, viewGroup);
        }

        AppHelper.logAdInfo(this.getAdName() + "start load……");
        this.loadRequested = true;
        LoggerRegistry loggers = LoggerRegistry.adLogHooks;
        Context applicationContext = activity.getApplicationContext();
        // A request starts only with an application context, no request in flight and no adView
        // held. When the click limit is reached, a load failure is reported instead.
        if (applicationContext != null && !this.loading && this.adView == null) {
            if (this.isClickLimitReached(applicationContext)) {
                this.reportLoadFailure(applicationContext);
            } else {
                AdView bannerView = new AdView(applicationContext);
                BannerAdListener adViewListener = new BannerAdListener(this, bannerView, applicationContext);
                try {
                    bannerView.setAdUnitId(this.getAdUnitId(applicationContext));
                    bannerView.setAdSize(ads.BannerAd.Companion.createAdSize(activity));
                    AdRequest.Builder builder = new AdRequest.Builder();
                    // The listener is set and the callback told of the start before loadAd, so the
                    // request's events reach them.
                    bannerView.setAdListener(adViewListener);
                    AdStateListener currentCallback = this.callback;
                    if (currentCallback != null) {
                        currentCallback.onAdStartLoad(applicationContext);
                    }
                    String message = this.getAdName() + " load";
                    TwoArgCallback logger = loggers.logger;
                    if (logger != null) {
                        logger.call(applicationContext, message);
                    }
                    bannerView.loadAd(new AdRequest(builder));
                    // loading is set only after loadAd returns. Any throwable while building or
                    // starting the request is sent to errorReporter, the ad is destroyed and
                    // loading is cleared, so a later loadAd can try again.
                    this.loading = true;
                } catch (Throwable e) {
                    e.printStackTrace();
                    TwoArgCallback errorReporter = loggers.errorReporter;
                    if (errorReporter != null) {
                        errorReporter.call(applicationContext, e);
                    }
                    this.destroy(applicationContext);
                    this.loading = false;
                }
            }
        }
    }

    public void showAdIn(Context context, ViewGroup viewGroup) {
        this.attachToLayout(context, viewGroup);
        // Keeps the attached ad view from taking focus.
        try {
            // Only the first child is checked, and any exception here is printed so it does not
            // stop the caller.
            if (viewGroup.getChildCount() > 0) {
                View child = viewGroup.getChildAt(0);
                if (child instanceof ViewGroup) {
                    ViewGroup childGroup = (ViewGroup) child;
                    if (childGroup.getDescendantFocusability() != ViewGroup.FOCUS_BLOCK_DESCENDANTS) {
                        childGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void destroyAd(Context context) {
        AppHelper.logAdInfo(this.getAdName() + "destroyAd");
        // callback and loadedAd are cleared before destroy, so the next loadAd builds a new
        // callback and a new view with createAd.
        this.callback = null;
        this.loadedAd = null;
        this.destroy(context);
    }

    public abstract AdStateListener createListener() ;
    public abstract boolean isAdEnabled();
    public abstract boolean isExpired();
    public abstract void onAdShown();

    public abstract BannerAdView createAd(Context context) ;
}
