/*
 * Relays lifecycle events of the welcome full-screen ad to the log and to AdEventHub's static
 * listener. It uses the same init_splash key as the splash listener, so a hub listener cannot tell
 * the two loads apart by key. Load results carry a NullAdPayload in both the success and failure
 * cases. A close passes EmptyProvider(1). Hub calls are skipped whenever the listener is null.
 */
package app.ads;

import android.content.Context;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import ads2.EmptyProvider;
import app.adevents.AdEventHub;
import app.adevents.AdEventListener;
import app.util.AppHelper;

public final class WelcomeAdListener extends AdStateListener {

    /**
     * Held only so each callback can check it with getClass, which throws if it is null.
     */
    public final WelcomeFullAd welcomeAd;

    public WelcomeAdListener(WelcomeFullAd ad) {
        super();
        this.welcomeAd = ad;
    }

    // Load failed
    @Override
    public void onAdLoadFailed(String reason) {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdLoadFailed>>errorMsg=" + reason);
        AdEventHub manager = AdEventHub.INSTANCE;
        manager.getClass();
        if (AdEventHub.listener != null) {
            manager.getClass();
            // Reported under the same init_splash key that SplashAdListener uses.
            AdEventHub.listener.onLoadResult("init_splash", false, new NullAdPayload());
        }
    }

    // Ad shown
    @Override
    public void onAdShow(boolean success) {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdShow>>isSuccess=" + success);
        AdEventHub.INSTANCE.getClass();
        // Read once into a local so the check and the call see the same listener.
        AdEventListener listener = AdEventHub.listener;
        if (listener != null) {
            listener.onAdShown(new NullAdPayload());
        }
    }

    // Ad closed
    @Override
    public void onAdClose() {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdClose");
        AdEventHub.INSTANCE.getClass();
        AdEventListener listener = AdEventHub.listener;
        if (listener != null) {
            // Differs from the splash listener, which passes EmptyProvider(0) on close.
            listener.onAdClosed(new EmptyProvider(1));
        }
    }

    // Ad clicked
    @Override
    public void onAdClicked() {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdClicked");
    }

    // Ad impression
    @Override
    public void onAdImpression() {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdImpression");
    }

    // Ad loaded
    @Override
    public void onAdLoaded(Context ctx) {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdLoaded");
        AdEventHub manager = AdEventHub.INSTANCE;
        manager.getClass();
        if (AdEventHub.listener != null) {
            manager.getClass();
            // A success here still carries a NullAdPayload, unlike the splash listener, which
            // sends EmptyProvider(1).
            AdEventHub.listener.onLoadResult("init_splash", true, new NullAdPayload());
        }
    }

    // Load started
    @Override
    public void onAdStartLoad(Context ctx) {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdStartLoad");
    }
}
