/*
 * Relays lifecycle events of the splash full-screen ad to the log and to the static listener on
 * AdEventHub. A failed or successful load becomes onLoadResult with key init_splash and false or
 * true. A show becomes onAdShown, and a close becomes onAdClosed. Clicks, impressions and load
 * starts are only logged. Each hub call is skipped while AdEventHub.listener is null, so events
 * that arrive before a listener is set are dropped.
 */
package app.ads;

import android.content.Context;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import ads2.EmptyProvider;
import app.adevents.AdEventHub;
import app.adevents.AdEventListener;
import app.util.AppHelper;

public final class SplashAdListener extends AdStateListener {

    /**
     * The ad this listener reports for. Each callback calls getClass on it, which throws
     * NullPointerException if it was constructed with null.
     */
    public final SplashFullAd splashAd;

    public SplashAdListener(SplashFullAd ad) {
        super();
        this.splashAd = ad;
    }

    // Load failed
    @Override
    public final void onAdLoadFailed(String reason) {
        splashAd.getClass();
        AppHelper.logAdInfo("【Splash full ad】onAdLoadFailed>>errorMsg=" + reason);
        AdEventHub manager = AdEventHub.INSTANCE;
        manager.getClass();
        if (AdEventHub.listener != null) {
            manager.getClass();
            // A failed load carries a NullAdPayload, which provides null, as its payload.
            AdEventHub.listener.onLoadResult("init_splash", false, new NullAdPayload());
        }
    }

    // Ad shown
    @Override
    public final void onAdShow(boolean success) {
        splashAd.getClass();
        AppHelper.logAdInfo("【Splash full ad】onAdShow>>isSuccess=" + success);
        AdEventHub.INSTANCE.getClass();
        // Copied into a local so that the null check and the call use the same reference.
        AdEventListener listener = AdEventHub.listener;
        if (listener != null) {
            listener.onAdShown(new NullAdPayload());
        }
    }

    // Ad closed
    @Override
    public final void onAdClose() {
        splashAd.getClass();
        AppHelper.logAdInfo("【Splash full ad】onAdClose");
        AdEventHub.INSTANCE.getClass();
        AdEventListener listener = AdEventHub.listener;
        if (listener != null) {
            // The splash close passes EmptyProvider(0), while the welcome listener passes
            // EmptyProvider(1) for the same event.
            listener.onAdClosed(new EmptyProvider(0));
        }
    }

    // Ad clicked
    @Override
    public final void onAdClicked() {
        splashAd.getClass();
        AppHelper.logAdInfo("【Splash full ad】onAdClicked");
    }

    // Ad impression
    @Override
    public final void onAdImpression() {
        splashAd.getClass();
        AppHelper.logAdInfo("【Splash full ad】onAdImpression");
    }

    // Ad loaded
    @Override
    public final void onAdLoaded(Context ctx) {
        splashAd.getClass();
        AppHelper.logAdInfo("【Splash full ad】onAdLoaded");
        AdEventHub manager = AdEventHub.INSTANCE;
        manager.getClass();
        if (AdEventHub.listener != null) {
            manager.getClass();
            // A successful splash load passes EmptyProvider(1), while a failed one passes a
            // NullAdPayload.
            AdEventHub.listener.onLoadResult("init_splash", true, new EmptyProvider(1));
        }
    }

    // Load started
    @Override
    public final void onAdStartLoad(Context ctx) {
        splashAd.getClass();
        AppHelper.logAdInfo("【Splash full ad】onAdStartLoad");
    }
}
