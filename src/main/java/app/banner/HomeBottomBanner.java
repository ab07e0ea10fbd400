/*
 * Describes the home screen bottom banner as a BannerAd. getAdUnitId can pick between two decoded
 * unit ids depending on whether this ad's name is already recorded in AdConfig.loadedAdKey, but it
 * checks only while the inherited loading2 flag is set. isAdEnabled follows a debug switch under
 * local config and otherwise the remote flag is_open_home_bottom_banner.
 */
package app.banner;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import app.adconfig.AdConfig;
import adview.BannerAdView;
import adview.HomeBannerView;
import ads2.BannerAd;
import app.prefs.DebugConfig;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import util2.LogUtil;
import config.RemoteConfig;
import settings.AppSettings;
import app.util2.AppUtils2;

public final class HomeBottomBanner extends BannerAd {

    @Override
    public final String getAdUnitId(Context context) {
        boolean isFirstRequest = true;
        // Only the first call checks whether this ad has been loaded before.
        if (loading2) {
            // Clearing the flag before the lookup means later calls keep the default true and skip
            // the lookup.
            loading2 = false;
            // True only when loadedAdKey lacks this ad's name.
            isFirstRequest = !AdConfig.getInstance(context).loadedAdKey.contains(getAdName());
            AppHelper.logAdInfo(getAdName() + "is first request : " + isFirstRequest);
        }
        // An expired build takes precedence over both branches; otherwise isFirstRequest chooses
        // which decoded id is returned.
        return AppUtils2.isBuildExpired(context) ? "" : isFirstRequest ? AppHelper.decodeString("", "") : AppHelper.decodeString("", "");
    }

    @Override
    public final String getAdName() {
        return "【Home bottom banner】";
    }

    @Override
    public final AdStateListener createListener() {
        return null;
    }

    @Override
    public final BannerAdView createAd(Context context) {
        return new HomeBannerView(context);
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final boolean isExpired() {
        return false;
    }

    @Override
    public final boolean isAdEnabled() {
        Context appContext = I2Application.getAppContext();
        boolean b;
        // Unlike the other banners, the local-config branch sits outside the try, so only a
        // failure in the remote read is caught.
        if (AppSettings.getInstance(appContext).useLocalConfig) {
            b = DebugConfig.getInstance(appContext).isOpenHomeBottomBanner;
        } else {
            try {
                String string = RemoteConfig.getString("is_open_home_bottom_banner", "1");
                if (TextUtils.isEmpty(string)) {
                    AppUtils2.log2("RemoteConfig>>>", "is_open_home_bottom_banner load fail");
                    string = "1";
                }
                // The argument order is reversed compared with the other banners, but the result
                // is the same: true only for the exact string "1".
                b = TextUtils.equals("1", string);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed remote read enables the banner.
                b = true;
            }
        }
        LogUtil.logBoolean("is_open_home_bottom_banner ：", b, "RemoteConfig>>>");
        return b;
    }

    public static final class Holder {
        public static final HomeBottomBanner INSTANCE = new HomeBottomBanner();
    }
}
