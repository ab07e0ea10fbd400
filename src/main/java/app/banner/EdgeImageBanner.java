/*
 * Describes the bottom banner for the edge image screen as a BannerAd: its unit id, name and image
 * view, and whether it may show. Showing is governed by a local debug switch or the remote flag
 * is_open_edge_image_banner, and the ad is on by default. The shared instance sits in Holder.
 */
package app.banner;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import adview.BannerAdView;
import adview.ImageBannerView;
import ads2.BannerAd;
import app.prefs.DebugConfig;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import util2.LogUtil;
import config.RemoteConfig;
import settings.AppSettings;
import app.util2.AppUtils2;

public final class EdgeImageBanner extends BannerAd {

    @Override
    public final String getAdUnitId(Context context) {
        // An expired build skips the decoded unit id entirely.
        if (AppUtils2.isBuildExpired(context)) {
            return "";
        }
        return AppHelper.decodeString("", "");
    }

    @Override
    public final String getAdName() {
        return "【Edge image bottom banner】";
    }

    @Override
    public final AdStateListener createListener() {
        return null;
    }

    @Override
    public final BannerAdView createAd(Context context) {
        // Variant 0 of ImageBannerView; PickerImageBanner uses variant 1.
        return new ImageBannerView(context, 0);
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
        // b starts as true, so if reading either config source throws, the banner stays enabled.
        boolean b = true;
        try {
            if (AppSettings.getInstance(appContext).useLocalConfig) {
                b = DebugConfig.getInstance(appContext).isOpenEdgeImageBanner;
            } else {
                String string = RemoteConfig.getString("is_open_edge_image_banner", "1");
                // An empty remote value counts as a failed load and falls back to "1".
                if (TextUtils.isEmpty(string)) {
                    AppUtils2.log2("RemoteConfig>>>", "is_open_edge_image_banner load fail");
                    string = "1";
                }
                // The value must equal "1" exactly to enable; "0" or any other text disables the
                // banner.
                b = TextUtils.equals(string, "1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.logBoolean("is_open_edge_image_banner:", b, "RemoteConfig>>>");
        return b;
    }

    public static final class Holder {
        public static final EdgeImageBanner INSTANCE = new EdgeImageBanner();
    }
}
