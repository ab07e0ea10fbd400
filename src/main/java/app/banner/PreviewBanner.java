/*
 * Describes the preview screen's bottom banner as a BannerAd with PreviewBannerView in variant 1.
 * Like HomeBottomBanner, getAdUnitId chooses between two decoded ids by checking loadedAdKey for
 * this ad's name, but only while the inherited loading2 flag is set. Visibility follows the debug
 * switch isOpenPDFPreviewBanner or the remote flag is_open_preview_banner.
 */
package app.banner;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import app.adconfig.AdConfig;
import adview.BannerAdView;
import adview.PreviewBannerView;
import ads2.BannerAd;
import app.prefs.DebugConfig;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import util2.LogUtil;
import config.RemoteConfig;
import settings.AppSettings;
import app.util2.AppUtils2;

public final class PreviewBanner extends BannerAd {

    /**
     * The body is empty, so a call only takes and releases the class lock.
     */
    public static synchronized void clearState() {
    }

    @Override
    public final String getAdUnitId(Context context) {
        boolean isFirstRequest = true;
        // Only the first call checks whether this ad has been loaded before.
        if (loading2) {
            // The flag is reset before the lookup, so later calls skip the lookup and keep
            // isFirstRequest true.
            loading2 = false;
            isFirstRequest = !AdConfig.getInstance(context).loadedAdKey.contains(getAdName());
            AppHelper.logAdInfo(getAdName() + "is first request : " + isFirstRequest);
        }
        // An expired build takes precedence; otherwise a name already in loadedAdKey selects the
        // second decoded id.
        return AppUtils2.isBuildExpired(context) ? "" : isFirstRequest ? AppHelper.decodeString("", "") : AppHelper.decodeString("", "");
    }

    @Override
    public final String getAdName() {
        return "【Preview bottom banner】";
    }

    @Override
    public final AdStateListener createListener() {
        return null;
    }

    @Override
    public final BannerAdView createAd(Context context) {
        return new PreviewBannerView(context, 1);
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
        // b starts as true, so any exception leaves the preview banner enabled.
        boolean b = true;
        try {
            if (AppSettings.getInstance(appContext).useLocalConfig) {
                b = DebugConfig.getInstance(appContext).isOpenPDFPreviewBanner;
            } else {
                String string = RemoteConfig.getString("is_open_preview_banner", "1");
                // An empty remote value is logged as a load failure and treated as "1".
                if (TextUtils.isEmpty(string)) {
                    AppUtils2.log2("RemoteConfig>>>", "is_open_preview_banner load fail");
                    string = "1";
                }
                // Only the exact string "1" enables the banner.
                b = TextUtils.equals(string, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.logBoolean("is_open_preview_banner:", b, "RemoteConfig>>>");
        return b;
    }

    public static final class Holder {
        public static final PreviewBanner INSTANCE = new PreviewBanner();
    }
}
