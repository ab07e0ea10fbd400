/*
 * Reacts to the load and display events of the result-screen native banner for one container,
 * logging each event. A finished load makes the container visible and asks the owning loader to
 * render the ad; a failed load or a failed show collapses the container. Both load outcomes hide
 * the loader's placeholder loading view. A successful show stores the current time in AdConfig,
 * and ResultNativeBannerLoader.loadAd compares that time with the configured interval to decide
 * whether to reuse its cached ad.
 */
package ads2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import org.json.JSONObject;

import app.adconfig.AdConfig;
import app.banner.ResultNativeBanner;
import adview.BannerAdView;
import app.util.AppHelper;

public final class BannerAdListener2 extends AdStateListener {

    /**
     * Owning loader: its bannerLoadingView is hidden on both load outcomes, and its show() renders
     * the loaded ad into the container.
     */
    public final ResultNativeBannerLoader parentLoader;

    /**
     * May be null, so every use below checks it first; it is the slot the placeholder was attached
     * to by loadAd.
     */
    public final ViewGroup container;

    public BannerAdListener2(ResultNativeBanner loader, ViewGroup viewGroup) {
        super();

        this.parentLoader = loader;
        this.container = viewGroup;
    }


    @Override
    public final void onAdClicked() {
        AppHelper.logAdInfo("【Result native banner】onAdClicked");
    }

    @Override
    public final void onAdClose() {
        AppHelper.logAdInfo("【Result native banner】onAdClose");
    }

    @Override
    public final void onAdImpression() {
        AppHelper.logAdInfo("【Result native banner】onAdImpression");
    }

    @Override
    public final void onAdLoadFailed(String log) {
        AppHelper.logAdInfo("【Result native banner】onAdLoadFailed>>>errorMsg=" + log);
        // The placeholder attached before the request would otherwise stay on screen after a
        // failure, so it is hidden here.
        BannerAdView loadingView = parentLoader.bannerLoadingView;
        if (loadingView != null) {
            loadingView.hide();
        }
        View view = container;
        if (view != null) {
            // GONE rather than INVISIBLE, so the empty slot takes no layout space.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAdLoaded(Context context1) {
        AppHelper.logAdInfo("【Result native banner】onAdLoaded");
        ViewGroup view = container;
        if (view != null) {
            // An earlier failure or failed show may have left the container GONE, so it is made
            // visible again before the ad is rendered into it.
            if (view.getVisibility() != View.VISIBLE) {
                view.setVisibility(View.VISIBLE);
            }
            parentLoader.show(view);
        }
        BannerAdView loadingView = parentLoader.bannerLoadingView;
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    public final void onAdShow(boolean z) {
        AppHelper.logAdInfo("【Result native banner】onAdShow>>>isSuccess=" + z);
        if (z) {
            // This timestamp drives ResultNativeBannerLoader's reuse rule: while less than the
            // interval has passed since it was set, the cached ad is shown again instead of being
            // reloaded.
            AdConfig.getInstance(I2Application.getAppContext()).lastShowResultNativeBannerTime = System.currentTimeMillis();
        } else {
            View view = container;
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        // the style colors are read but not applied
        try {
            if (AppHelper.isNativeBannerOpen(I2Application.getAppContext())) {
                String style = AppHelper.getNativeBannerColor(I2Application.getAppContext());
                // The JSONObject constructor throws on a malformed style string; the catch below
                // only prints it, and the visibility change above has already been applied.
                JSONObject object = new JSONObject(style);
                object.optString("colorBgL", "#E6E7E8");
                object.optString("colorBgD", "#3B3C3D");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAdStartLoad(Context context1) {
        AppHelper.logAdInfo("【Result native banner】onAdStartLoad");
    }
}
