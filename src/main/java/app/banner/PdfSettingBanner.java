/*
 * Describes the PDF settings bottom banner as a BannerAd that reuses the convert banner view in
 * variant 1. Whether it shows is decided entirely by AppHelper.isPdfSettingBannerOpen. The shared
 * instance lives in Holder.
 */
package app.banner;

import android.content.Context;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import adview.BannerAdView;
import adview.ConvertBannerView;
import ads2.BannerAd;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import app.util2.AppUtils2;

public final class PdfSettingBanner extends BannerAd {

    @Override
    public final String getAdUnitId(Context context) {
        // An expired build gets no decoded unit id.
        if (AppUtils2.isBuildExpired(context)) {
            return "";
        }
        return AppHelper.decodeString("", "");
    }

    @Override
    public final String getAdName() {
        return "【PDF setting bottom banner】";
    }

    @Override
    public final AdStateListener createListener() {
        return null;
    }

    @Override
    public final BannerAdView createAd(Context context) {
        // Variant 1, where ConvertPreviewBanner uses 0.
        return new ConvertBannerView(context, 1);
    }

    @Override
    public final void onAdShown() {
    }

    @Override
    public final boolean isExpired() {
        return false;
    }

    /**
     * Uses the application context, not any screen context, to decide visibility.
     */
    @Override
    public final boolean isAdEnabled() {
        return AppHelper.isPdfSettingBannerOpen(I2Application.getAppContext());
    }

    public static final class Holder {
        public static final PdfSettingBanner INSTANCE = new PdfSettingBanner();
    }
}
