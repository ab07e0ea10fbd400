/*
 * Loads the result-screen native banner and first decides whether a request is needed at all.
 * Guards run in order: activity present, network connected, banner switched on (debug config or
 * the remote key "is_open_result_native_banner", on by default), and no request already running. A
 * cached ad and view are reused while the time since the last successful show is within the
 * configured interval, using the timestamp BannerAdListener2 writes; otherwise they are destroyed.
 * It then installs a BannerAdListener2, attaches a placeholder chosen by
 * ResultNativeBanner.adjustAdState unless ads are suppressed, makes the container visible and
 * starts an AdLoader request.
 */
package ads2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import callbacks.TwoArgCallback;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import ads.AdEventListener;
import ads.NativeAdManager;

import adview.BannerAdView;

import com.google.android.gms.ads.AdLoader;

import app.util.AppHelper;
import app.util2.AppUtils2;
import app.ui.PdfOperationHelper;
import app.adconfig.AdConfig;
import app.banner.ResultNativeBanner;
import app.prefs.DebugConfig;
import config.RemoteConfig;
import settings.AppSettings;
import util2.LogUtil;
import network.NetworkUtils;
import logging.LoggerRegistry;
import loading.NormalLoadingView;
import loading.CardLoadingView;

public abstract class ResultNativeBannerLoader extends NativeAdManager {
    /**
     * Created lazily on the first load that shows a placeholder, then reused; BannerAdListener2
     * hides it when the load ends either way.
     */
    public BannerAdView bannerLoadingView;

    public ResultNativeBannerLoader(int type) {
        super(type);
    }

    public final void loadAd(Activity activity, ViewGroup container) {
        AppHelper.logAdInfo("【Result native banner】pre load……");
        if (activity == null) {
            return;
        }

        // Offline calls return before any config is read, leaving the callback and the container
        // untouched.
        if (!NetworkUtils.isConnected(activity)) {
            AppHelper.logAdInfo("【Result native banner】interrupt load , network is not available");
            return;
        }
        Context appContext = I2Application.getAppContext();
        boolean res;
        try {
            // When the local-config switch is set, the debug flag decides and the remote value is
            // never read.
            if (AppSettings.getInstance(appContext).useLocalConfig) {
                res = DebugConfig.getInstance(appContext).isOpenResultNativeBanner;
            } else {
                String str = RemoteConfig.getString("is_open_result_native_banner", "1");
                // An empty remote value counts as "1" and is logged as a failed config load; any
                // value other than exactly "1", such as "0" or "true", turns the banner off.
                if (TextUtils.isEmpty(str)) {
                    AppUtils2.log2("RemoteConfig>>>", "is_open_result_native_banner load fail");
                    str = "1";
                }
                res = TextUtils.equals("1", str);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while reading the config leaves the banner switched on.
            res = true;
        }

        LogUtil.logFlag("is_open_result_native_banner:", res, "RemoteConfig>>>");
        if (!res) {
            AppHelper.logAdInfo("【Result native banner】interrupt load , isOpenAd = false");
            return;
        }

        if (this.loading) {
            AppHelper.logAdInfo("【Result native banner】interrupt load , isRequesting = true");
            return;
        }

        // Reuse needs both the ad and its view; if only one exists, this block is skipped and the
        // request condition below, which uses ||, loads a new ad.
        if (this.nativeAd != null && this.nativeAdView != null) {
            Context appContext2 = I2Application.getAppContext();

            int nativeBannerIntervalTime;
            if (AppSettings.getInstance(appContext2).useLocalConfig) {
                nativeBannerIntervalTime = DebugConfig.getInstance(appContext2).nativeBannerIntervalTime;
            } else {
                try {
                    String nativeBannerIntervalTimeString = RemoteConfig.getString("native_banner_interval_time", "0");
                    if (TextUtils.isEmpty(nativeBannerIntervalTimeString)) {
                        nativeBannerIntervalTimeString = "0";
                    }
                    nativeBannerIntervalTime = Integer.parseInt(nativeBannerIntervalTimeString);
                } catch (Exception e) {
                    e.printStackTrace();
                    // An empty or unparsable value becomes 0, so any elapsed time above zero
                    // counts as expired and the ad is always reloaded.
                    nativeBannerIntervalTime = 0;
                }
            }

            AppHelper.logAdInfo("【Result native banner】isShowExpireTime>>>nativeBannerIntervalTime=" + nativeBannerIntervalTime);

            long lastShowResultNativeBannerTime = AdConfig.getInstance(I2Application.getAppContext()).lastShowResultNativeBannerTime;
            boolean isExpire;
            // Milliseconds, as logged. Example: interval 30000 and last show 10000 ms ago gives
            // 10000 > 30000 false, so the ad is reused; 40000 ms ago destroys it. A gap exactly
            // equal to the interval still counts as not expired.
            if (System.currentTimeMillis() - lastShowResultNativeBannerTime > nativeBannerIntervalTime) {
                AppHelper.logAdInfo("【Result native banner】expire time > " + nativeBannerIntervalTime + "ms");
                isExpire = true;
            } else {
                isExpire = false;
            }

            if (!isExpire) {
                AppHelper.logAdInfo("【Result native banner】expire time is not ok, reuse last ad");
                // The cached ad is shown with the callback left over from the earlier load; no new
                // listener is installed on this path.
                show(container);
                return;
            }
            AppHelper.logAdInfo("【Result native banner】expire time is ok, destroy last ad");
            destroy(activity);
        }
        // The cast requires this object to be a ResultNativeBanner at runtime; otherwise a
        // ClassCastException is thrown outside any try block.
        this.callback = new BannerAdListener2((ResultNativeBanner) this, container);

        if (AppUtils2.isAdsEnabled(activity)) {
            AppHelper.logAdTagged("【Result native banner】", "interrupt show loading , don't show AD within 12 hours");
        } else {
            if (this.bannerLoadingView == null) {
                BannerAdView temp;
                // 1 selects the normal layout and any other value the card layout; the choice is
                // only made when the view is first created, so later changes to adjustAdState do
                // not swap it.
                if (ResultNativeBanner.adjustAdState == 1) {
                    AppHelper.logAdInfo("【Result native banner】getBannerLoading>>>adjustAd:true , show normal banner");
                    temp = new NormalLoadingView(activity);
                } else {
                    AppHelper.logAdInfo("【Result native banner】getBannerLoading>>>adjustAd:false , show card banner");
                    temp = new CardLoadingView(activity);
                }

                this.bannerLoadingView = temp;
            }

            PdfOperationHelper.attachTo(this.bannerLoadingView, container);
        }

        AppHelper.logAdInfo("【Result native banner】start load……");
        // 0 is View.VISIBLE; the slot is shown before the request so the placeholder attached
        // above is visible.
        if (container != null && container.getVisibility() != 0) {
            container.setVisibility(View.VISIBLE);
        }
        LoggerRegistry hooks = LoggerRegistry.adLogHooks;
        // Unlike the base loader, a new request starts when either the ad or its view is missing.
        if (!this.loading && (this.nativeAd == null || this.nativeAdView == null)) {
            Context context = activity.getApplicationContext();
            // At the click limit a failure is reported and loading stays false.
            if (isClickLimitReached(context)) {
                reportLoadFailure(context);
                return;
            }
            try {
                AdLoader.Builder builder = new AdLoader.Builder(context, getAdUnitId(context));
                Context applicationContext = activity.getApplicationContext();
                builder.withAdListener(new AdEventListener((ResultNativeBanner) this, applicationContext));
                // load receives the activity, while the builder and listener get the application
                // context.
                load(activity, builder);
                TwoArgCallback loadHandler = hooks.logger;
                if (loadHandler != null) {
                    loadHandler.call(context, "【Result native banner】 load");
                }
                // Set only after load and the logging hook return without throwing; the catch
                // below resets it to false.
                this.loading = true;
            } catch (Exception e2) {
                e2.printStackTrace();
                this.loading = false;
                // The BannerAdListener2 installed above receives the failure, so the placeholder
                // is hidden and the container collapsed.
                AdStateListener failedCallback = this.callback;
                if (failedCallback != null) {
                    failedCallback.onAdLoadFailed("【Result native banner】:" + e2.getMessage());
                }
                e2.printStackTrace();
                TwoArgCallback errorHandler = hooks.errorReporter;
                if (errorHandler != null) {
                    errorHandler.call(context, e2);
                }
            }
        }
    }
}
