/*
 * Relays a BaseNativeAdLoader's ad events to its listener with logging, and adds steps for two ad
 * names. For the language native ad, load success or failure is reported to AdEventHub under
 * "language_guide". For the new-user guide native ad, a load calls loadAd again into the
 * container, hides the loading view and clears guideBlocked. A failure sets guideBlocked, and a
 * show looks up the layout views and posts a NativeAdHeightUpdater. Each relay checks the loader's
 * listener for null.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import display.DisplayConfig;
import app.adevents.AdEventHub;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import app.util.AppHelper;

/**
 * Listener for native ad
 */
public final class NativeAdListener extends AdStateListener {
    public final Activity activity;
    public final BaseNativeAdLoader nativeAd;

    public NativeAdListener(BaseNativeAdLoader nativeAd, Activity activity) {
        this.nativeAd = nativeAd;
        this.activity = activity;
    }

    @Override
    public void onAdImpression() {
        AppHelper.logAdInfo(this.nativeAd.getAdName() + "onAdImpression");
        if (this.nativeAd.listener != null) {
            this.nativeAd.listener.onAdImpression();

        }
    }

    @Override
    public void onAdClicked() {
        AppHelper.logAdInfo(this.nativeAd.getAdName() + "onAdClicked");
        if (this.nativeAd.listener != null) {
            this.nativeAd.listener.onAdClicked();

        }
        // Set after the listener has been told of the click.
        this.nativeAd.adClicked = true;
    }

    @Override
    public void onAdLoaded(Context context) {
        AppHelper.logAdInfo(this.nativeAd.getAdName() + "onAdLoaded");
        if (this.nativeAd.listener != null) {
            this.nativeAd.listener.onAdLoaded(context);

        }

        if (TextUtils.equals(this.nativeAd.getAdName(), "【Language native ad】")) {
            // The hub listener is a static field and may be null, in which case the result is
            // dropped.
            if (AdEventHub.listener != null) {
                AdEventHub.listener.onLoadResult("language_guide", true, new EmptyProvider(0));
            }
        }

        // Runs only when the loader holds a container; loadAd is called with the activity given to
        // this listener and that container.
        if (this.nativeAd.container != null && TextUtils.equals(this.nativeAd.getAdName(),
                "【New user guide native ad】")) {
            this.nativeAd.loadAd(this.activity, this.nativeAd.container);
            if (this.nativeAd.loadingView != null) {
                this.nativeAd.loadingView.hide();
            }
            this.nativeAd.guideBlocked = false;
        }
    }

    @Override
    public void onAdLoadFailed(String errorMsg) {
        AppHelper.logAdInfo(this.nativeAd.getAdName() + "onAdLoadFailed>>>>errorMsg=" + errorMsg);
        if (this.nativeAd.listener != null) {
            this.nativeAd.listener.onAdLoadFailed(errorMsg);

        }

        if (TextUtils.equals(this.nativeAd.getAdName(), "【Language native ad】")) {
            if (AdEventHub.listener != null) {
                AdEventHub.listener.onLoadResult("language_guide", false, new EmptyProvider(0));
            }
        }

        // guideBlocked stays set until a later load of this ad succeeds and clears it.
        if (TextUtils.equals(this.nativeAd.getAdName(), "【New user guide native ad】")) {
            this.nativeAd.guideBlocked = true;
        }
    }

    @Override
    public void onAdClose() {
        AppHelper.logAdInfo(this.nativeAd.getAdName() + "onAdClose");
        if (this.nativeAd.listener != null) {
            this.nativeAd.listener.onAdClose();
        }
    }

    @Override
    public void onAdShow(boolean isSuccess) {
        AppHelper.logAdInfo(this.nativeAd.getAdName() + "onAdShow>>>>isSuccess=" + isSuccess);
        if (this.nativeAd.listener != null) {
            this.nativeAd.listener.onAdShow(isSuccess);
        }

        if (this.nativeAd.container != null && TextUtils.equals(this.nativeAd.getAdName(),
                "【New user guide native ad】")) {
            // Layout style 3 takes ad_native_layout and, inside it, ad_des_layout as adContainer,
            // whose height the updater adds. Other styles take native_layout and leave adContainer
            // as it was.
            if (DisplayConfig.getInstance().layoutStyle == 3) {
                this.nativeAd.bannerContainer = this.nativeAd.container.findViewById(
                        R.id.ad_native_layout);
                if (this.nativeAd.bannerContainer != null) {
                    this.nativeAd.adContainer = this.nativeAd.bannerContainer.findViewById(
                            R.id.ad_des_layout);
                }
            } else {
                this.nativeAd.bannerContainer = this.nativeAd.container.findViewById(
                        R.id.native_layout);
            }
            if (this.nativeAd.bannerContainer != null) {
                // Posting queues the updater on the view's message queue, so it runs after the
                // current layout work and reads measured heights.
                this.nativeAd.bannerContainer.post(new NativeAdHeightUpdater(this.nativeAd));
            }

        }
    }

    @Override
    public void onAdStartLoad(Context context) {
        AppHelper.logAdInfo(this.nativeAd.getAdName() + "onAdStartLoad");
        if (this.nativeAd.listener != null) {
            this.nativeAd.listener.onAdStartLoad(context);
        }
    }

}
