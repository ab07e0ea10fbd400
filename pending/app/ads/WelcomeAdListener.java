package app.ads;

import android.content.Context;

import androidx.appcompat.imgtopdf.pdfeditor.y0_2;

import ads2.EmptyProvider;
import app.adevents.AdEventHub;
import app.adevents.AdEventListener;
import app.util.AppHelper;

public final class WelcomeAdListener extends y0_2 {

    public final WelcomeFullAd welcomeAd;

    public WelcomeAdListener(WelcomeFullAd ad) {
        super();
        this.welcomeAd = ad;
    }

    // Load failed
    @Override
    public void k(String reason) {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdLoadFailed>>errorMsg=" + reason);
        AdEventHub manager = AdEventHub.INSTANCE;
        manager.getClass();
        if (AdEventHub.listener != null) {
            manager.getClass();
            AdEventHub.listener.onLoadResult("init_splash", false, new NullAdPayload());
        }
    }

    // Ad shown
    @Override
    public void m(boolean success) {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdShow>>isSuccess=" + success);
        AdEventHub.INSTANCE.getClass();
        AdEventListener listener = AdEventHub.listener;
        if (listener != null) {
            listener.onAdShown(new NullAdPayload());
        }
    }

    // Ad closed
    @Override
    public void i() {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdClose");
        AdEventHub.INSTANCE.getClass();
        AdEventListener listener = AdEventHub.listener;
        if (listener != null) {
            listener.onAdClosed(new EmptyProvider(1));
        }
    }

    // Ad clicked
    @Override
    public void h() {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdClicked");
    }

    // Ad impression
    @Override
    public void j() {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdImpression");
    }

    // Ad loaded
    @Override
    public void l(Context ctx) {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdLoaded");
        AdEventHub manager = AdEventHub.INSTANCE;
        manager.getClass();
        if (AdEventHub.listener != null) {
            manager.getClass();
            AdEventHub.listener.onLoadResult("init_splash", true, new NullAdPayload());
        }
    }

    // Load started
    @Override
    public void n(Context ctx) {
        welcomeAd.getClass();
        AppHelper.logAdInfo("【Welcome full ad】onAdStartLoad");
    }
}
