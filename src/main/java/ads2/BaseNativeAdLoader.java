/*
 * Base for native ad loaders, which subclasses complete by supplying a listener, a placeholder
 * loading view, an on/off switch and an expiry test. loadAd runs guards in a fixed order (null
 * activity, ad switched off, request already running), then destroys an expired ad, installs fresh
 * callbacks and attaches the placeholder unless ads are suppressed. It then starts an AdLoader
 * request with the application context only when no ad or ad view is cached. The inherited loading
 * flag, set once the request has started, is what rejects overlapping calls.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import ads.NativeAdController;

import adview.BannerAdView;

import app.adevents.AdEventHub;
import app.adevents.AdEventListener;

import callbacks.TwoArgCallback;

import com.google.android.gms.ads.AdLoader;

import logging.LoggerRegistry;

import app.ui.PdfOperationHelper;

import app.util.AppHelper;

import app.util2.AppUtils2;
import app.util2.LocaleHelper;

public abstract class BaseNativeAdLoader extends NativeAdController {
    /**
     * Replaced with a new createListener() result on every loadAd call that gets past the guards.
     */
    public AdStateListener listener;
    public BannerAdView loadingView;
    public int layoutResId;
    public ViewGroup bannerContainer;
    public ViewGroup adContainer;
    public int adWidth;
    public int adHeight;
    public int measuredHeight;
    public ViewGroup container;
    public boolean isCreated = false;
    public boolean isDestroyed = false;
    public boolean adClicked;
    public boolean guideBlocked;

    public abstract AdStateListener createListener();

    public abstract BannerAdView createLoadingView(Context context);

    public abstract boolean isAdOpen();

    public abstract boolean isAdExpired();

    // 0 for right-to-left layouts, 1 otherwise
    public void updateNetworkState(Context context) {
        adOptions = LocaleHelper.isRtlLayout(context) ? 0 : 1;
    }

    /**
     * The callback is cleared before destroy, so a later load must install a new one, which loadAd
     * does on every run.
     */
    public final void destroyAd(Context context) {
        AppHelper.logAdInfo(getAdName() + "destroyAd");
        this.callback = null;
        destroy(context);
    }

    public final void loadAd(Activity activity, ViewGroup container) {
        AppHelper.logAdInfo(getAdName() + "pre load……");
        if (activity == null) {
            return;
        }

        if (!isAdOpen()) {
            AppHelper.logAdInfo(getAdName() + "interrupt load , isOpenAd = false");
            // Only the loader whose name is exactly 【Language native ad】 reports a false result,
            // tagged "language_guide", to the event hub when switched off; other loaders return
            // silently.
            if (TextUtils.equals(getAdName(), "【Language native ad】")) {
                AdEventListener dispatcher = AdEventHub.listener;
                if (dispatcher != null) {
                    dispatcher.onLoadResult("language_guide", false, new EmptyProvider(0));
                }
            }
            return;
        }


        // The flag is still true from an earlier request, so a second call returns without
        // touching the container, callbacks or placeholder.
        if (this.loading) {
            AppHelper.logAdInfo(getAdName() + "interrupt load , isRequesting = true");
            return;
        }

        // An ad that has not expired is kept, and the nativeAd check further down then skips the
        // new request.
        if (isAdExpired()) {
            AppHelper.logAdInfo(getAdName() + "expire time is ok, destroy last ad");
            destroy(activity);
        }
        // Container, listener and callback are replaced here even when no request follows because
        // an ad is still cached.
        this.container = container;
        this.listener = createListener();
        this.callback = new NativeAdListener(this, activity);

        updateNetworkState(activity);

        // A placeholder is only shown when there is a slot and nothing cached to show in it.
        if (container != null && this.nativeAd == null && this.nativeAdView == null) {

            // A true result suppresses the placeholder, as the log text describes, but the request
            // below still proceeds.
            if (AppUtils2.isAdsEnabled(activity)) {
                AppHelper.logAdTagged(getAdName(), "interrupt show loading , don't show AD within 12 hours");
            } else {
                // Created once per loader and reused by later loads.
                if (this.loadingView == null) {
                    this.loadingView = createLoadingView(activity);
                }

                PdfOperationHelper.attachTo(this.loadingView, container);
            }


        }

        AppHelper.logAdInfo(getAdName() + "start load……");

        final Context context = activity.getApplicationContext();
        LoggerRegistry hooks = LoggerRegistry.adLogHooks;
        // The loading guard above already returned early, so in practice this only requires both
        // the ad and its view to be absent.
        if (!this.loading && this.nativeAd == null && this.nativeAdView == null) {
            Context context2 = context.getApplicationContext();

            // At the click limit a failure is reported and the method returns with loading still
            // false.
            if (isClickLimitReached(context2)) {
                reportLoadFailure(context2);
                return;
            }

            try {
                AdLoader.Builder builder = new AdLoader.Builder(context2, getAdUnitId(context2));
                builder.withAdListener(new ads.NativeAdListener(this, context2));

                load(context2, builder);

                // Set only after load returns without throwing, so a throwing request leaves the
                // loader free to retry.
                this.loading = true;
                String message = getAdName() + " load";
                TwoArgCallback loadHandler = hooks.logger;
                if (loadHandler != null) {
                    loadHandler.call(context2, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.loading = false;
                // The failure goes to the callback installed a few lines above, formatted as "<ad
                // name>:<exception message>", and then to the error-reporting hook if one is
                // registered.
                AdStateListener failedCallback = callback;
                if (failedCallback != null) {
                    failedCallback.onAdLoadFailed(getAdName() + ":" + e.getMessage());
                }
                e.printStackTrace();
                TwoArgCallback errorHandler = hooks.errorReporter;
                if (errorHandler != null) {
                    errorHandler.call(context2, e);
                }
            }

        }

    }
}
