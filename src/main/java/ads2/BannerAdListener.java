/*
 * Relays the AdView events of one BannerAd to that ad's adListener, with logging and extra steps
 * per event. A load shows the ad in the container given to loadAd and hides the createAd view. A
 * failure hides that view and clears a stored per-ad flag. For the two bottom-banner names, both
 * outcomes record the ad name in AdConfig.loadedAdKey, and a successful show calls onAdShown. Each
 * relay checks adListener for null.
 */
package ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import app.adconfig.AdConfig;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import settings.AppSettings;
import app.util.AppHelper;

public final class BannerAdListener extends AdStateListener
{
    public final BannerAd ad;
    /**
     * The viewGroup given to loadAd; when it is null, the loaded ad is not placed.
     */
    public final ViewGroup container;

    public BannerAdListener( BannerAd ad , ViewGroup container) {
        this.ad = ad;
        this.container = container;
    }

    @Override
    public void onAdImpression() {
        AppHelper.logAdInfo(ad.getAdName() + "onAdImpression");
        if (ad.adListener != null) {
            ad.adListener.onAdImpression();
        }
    }

    @Override
    public void onAdClicked() {
        AppHelper.logAdInfo(ad.getAdName() + "onAdClicked");
        if (ad.adListener != null) {
            ad.adListener.onAdClicked();
        }
    }

    @Override
    public void onAdLoaded(Context context) {
        AppHelper.logAdInfo(ad.getAdName() + "onAdLoaded");
        if (ad.adListener != null) {
            ad.adListener.onAdLoaded(context);
        }
        // The ad is placed first, and the createAd view is hidden once the loaded banner is in the
        // container.
        if (container != null) {
            ad.showAdIn(context, container);
        }
        if (ad.loadedAd != null) {
            ad.loadedAd.hide();
        }

        if (TextUtils.equals(ad.getAdName(),
                "【Preview bottom banner】")
                || TextUtils.equals(ad.getAdName(), "【Home bottom banner】")) {
            String key = AdConfig.getInstance(I2Application.getAppContext()).loadedAdKey;
            // The name is appended only if it is absent, then saved. A key holding "【Preview
            // bottom banner】" becomes "【Preview bottom banner】【Home bottom banner】" after the home
            // banner loads, and later loads leave it alone.
            if (!key.contains(ad.getAdName())) {
                AdConfig cfg = AdConfig.getInstance(I2Application.getAppContext());
                cfg.loadedAdKey = new StringBuilder(key)
                        .append(ad.getAdName())
                        .toString();
                cfg.save(I2Application.getAppContext());
            }
        }
    }

    @Override
    public void onAdLoadFailed(String errorMsg) {
        AppHelper.logAdInfo(ad.getAdName() + "onAdLoadFailed>>>errorMsg=" + errorMsg);
        if (ad.loadedAd != null) {
            ad.loadedAd.hide();
        }
        if (ad.adListener != null) {
            ad.adListener.onAdLoadFailed(errorMsg);
        }
        AppSettings store = AppSettings.getInstance(I2Application.getAppContext());
        String adName = ad.getAdName();
        SharedPreferences prefs = store.prefs;
        // The flag is keyed by the ad name. When it is true, it is written back as false with
        // commit, which writes synchronously; with no prefs, both steps are skipped.
        if (prefs == null ? false : prefs.getBoolean(adName, false)) {
            AppSettings resetStore = AppSettings.getInstance(I2Application.getAppContext());
            String resetName = ad.getAdName();
            SharedPreferences resetPrefs = resetStore.prefs;
            if (resetPrefs != null) {
                resetPrefs.edit().putBoolean(resetName, false).commit();
            }
        }

        // This is the same record as after a load, so the name lands in loadedAdKey whether the
        // load succeeded or failed.
        if (TextUtils.equals(ad.getAdName(),
                "【Preview bottom banner】")
                || TextUtils.equals(ad.getAdName(), "【Home bottom banner】")) {
            String key = AdConfig.getInstance(I2Application.getAppContext()).loadedAdKey;
            if (!key.contains(ad.getAdName())) {
                AdConfig cfg = AdConfig.getInstance(I2Application.getAppContext());
                cfg.loadedAdKey = new StringBuilder(key)
                        .append(ad.getAdName())
                        .toString();
                cfg.save(I2Application.getAppContext());
            }
        }
    }

    @Override
    public void onAdClose() {
        AppHelper.logAdInfo(ad.getAdName() + "onAdClose");
        if (ad.adListener != null) {
            ad.adListener.onAdClose();
        }
    }

    @Override
    public void onAdShow(boolean isSuccess) {
        AppHelper.logAdInfo(ad.getAdName() + "onAdShow>>>isSuccess=" + isSuccess);
        if (ad.adListener != null) {
            ad.adListener.onAdShow(isSuccess);
        }
        // onAdShown runs only for a successful show, after the adListener has been told.
        if (isSuccess) {
            ad.onAdShown();
        }
    }

    @Override
    public void onAdStartLoad(Context context) {
        AppHelper.logAdInfo(ad.getAdName() + "onAdStartLoad");
        if (ad.adListener != null) {
            ad.adListener.onAdStartLoad(context);
        }
    }
}
