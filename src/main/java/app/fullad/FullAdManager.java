/*
 * Coordinates loading and showing of full-screen ads through one shared instance. Three load
 * methods decide from DebugConfig or RemoteConfig whether the back, PDF or guide ad is enabled,
 * store that in the ad's canShow, and pass enabled ads to loadFullAd. loadFullAd enforces a
 * minimum interval since the last shown ad and skips the load when another listed ad blocks it or
 * the ad is already loading. Otherwise it installs a listener that forwards ad events to the
 * optional ProgressCallback. showFullAd checks canShow for the requested type, then shows the
 * matching ad or a fallback loaded ad; release detaches the callback.
 */
package app.fullad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.imgtopdf.pdfeditor.AdStateListener;

import util2.LogUtil;
import app.ads.BackFullAd;
import app.ads.GuideFullAd;
import app.ads.PdfFullAd;
import app.ads.WelcomeFullAd;
import app.adconfig.AdConfig;
import app.prefs.DebugConfig;
import app.ui.callback.ProgressCallback;
import app.util.AppHelper;
import util2.LogUtil;

import ads2.FullScreenAd;

import config.RemoteConfig;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import java.util.ArrayList;
import java.util.Iterator;

import settings.AppSettings;

public final class FullAdManager {
    public static FullAdManager instance;
    /**
     * Ads used by loadFullAd's blocking scan and by showFullAd's selection, in list order: back,
     * PDF, guide; this order decides which loaded ad showFullAd falls back to.
     */
    public final ArrayList<FullScreenAd> ads = new ArrayList<>();
    /**
     * Optional UI listener, read each time an ad event fires, so clearing it through release()
     * stops later events from reaching the old listener.
     */
    public ProgressCallback callback;
    public String listenerKey;

    public FullAdManager() {
        this.ads.clear();
        this.ads.add(BackFullAd.getInstance());
        this.ads.add(PdfFullAd.getInstance());
        this.ads.add(GuideFullAd.getInstance());
    }

    /**
     * synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized FullAdManager getInstance() {
        if (instance == null) {
            instance = new FullAdManager();
        }
        return instance;
    }

    /**
     * The switch is read with the application context, while the load itself is started with the
     * passed context.
     */
    public final void loadNewGuideFullAd(final Context activity) {
        boolean isOpen;
        FullScreenAd guideAd = GuideFullAd.getInstance();
        Context appContext = I2Application.getAppContext();
        // In debug mode the flag comes from DebugConfig and remote config is not read.
        if (AppSettings.getInstance(appContext).debugEnabled) {
            isOpen = DebugConfig.getInstance(appContext).isOpenNewUserGuideAd;
        } else {
            try {
                // Outside debug mode the remote value enables the ad only when it is exactly "1";
                // an empty value or any exception counts as enabled, e.g. "" and a throw give
                // true, while "0" gives false.
                String string = RemoteConfig.getString("is_open_new_guide_full", "1");
                if (TextUtils.isEmpty(string)) {
                    LogUtil.log2("RemoteConfig>>>", "is_open_new_guide_full load fail");
                    string = "1";
                }
                isOpen = TextUtils.equals("1", string);
            } catch (Exception e) {
                e.printStackTrace();
                isOpen = true;
            }
        }
        LogUtil.logBoolean("is_open_new_guide_full ：", isOpen, "RemoteConfig>>>");
        // canShow is stored even when false, so showFullAd later refuses this ad type.
        guideAd.canShow = isOpen;
        if (!isOpen) {
            GuideFullAd.getInstance().getClass();
            AppHelper.logAdInfo("【New guide full ad】isOpenAd = false");
            ProgressCallback fullAdCallback = this.callback;
            if (fullAdCallback != null) {
                // A disabled guide ad reports setEditable(false), the same signal the listener
                // sends on a failed load.
                fullAdCallback.setEditable(false);
            }
        } else {
            loadFullAd(activity, GuideFullAd.getInstance());
        }
    }

    /**
     * Starts loading fullScreenAd unless the interval gate, the blocking scan or an in-flight
     * request stops it.
     */
    public final void loadFullAd(final Context context, final FullScreenAd fullScreenAd) {
        int intervalTime;
        AppHelper.logAdInfo(fullScreenAd.getAdName() + "pre start load……");
        if (AppSettings.getInstance(context).debugEnabled) {
            intervalTime = DebugConfig.getInstance(context).fullIntervalTime;
        } else {
            try {
                // Interval in milliseconds from remote full_interval_time; empty or unparsable
                // values fall back to 20000, e.g. "abc" makes parseInt throw and the catch sets
                // 20000.
                String string = RemoteConfig.getString("full_interval_time", "20000");
                if (TextUtils.isEmpty(string)) {
                    LogUtil.log2("RemoteConfig>>>", "full_interval_time load fail");
                    string = "20000";
                }
                intervalTime = Integer.parseInt(string);
            } catch (Exception e) {
                e.printStackTrace();
                intervalTime = 20000;
            }
        }
        LogUtil.log2("RemoteConfig>>>", "full_interval_time ：" + intervalTime);
        AppHelper.logAdInfo(fullScreenAd.getAdName() + "fullIntervalTime=" + intervalTime);
        // The interval gate applies only when isLoaded() is true; otherwise the method goes
        // straight to the scan.
        if (fullScreenAd.isLoaded()) {
            AppHelper.logAdInfo(fullScreenAd.getAdName() + "check interval time");
            long lastShowFullAdTime = AdConfig.getInstance(context).lastShowFullAdTime;
            long currentTimeMillis = System.currentTimeMillis();
            // Passes when no ad has been shown yet (stored time 0) or enough time has passed; e.g.
            // interval 20000 and a last show 5000 ms ago gives 5000 < 20000, so the method returns
            // without loading.
            if (!(lastShowFullAdTime == 0 || currentTimeMillis - lastShowFullAdTime >= ((long) intervalTime))) {
                AppHelper.logAdInfo(fullScreenAd.getAdName() + "check interval time , intervalTime=" + (currentTimeMillis - lastShowFullAdTime) + "<" + intervalTime + "ms,don't load ad");
                return;
            }
            AppHelper.logAdInfo(fullScreenAd.getAdName() + "check interval time ok，allow load ad");
        } else {
            AppHelper.logAdInfo(fullScreenAd.getAdName() + "needn't check interval time");
        }
        // The showing state only changes the log here; below, it selects which blocking rule the
        // scan applies.
        if (fullScreenAd.isShowing()) {
            AppHelper.logAdInfo(fullScreenAd.getAdName() + "allow reuse other full ad");
        } else {
            AppHelper.logAdInfo(fullScreenAd.getAdName() + "don't allow reuse other full ad");
        }
        // Stop when another ad can be reused or is requesting, or an ad of the same type already exists
        Iterator<FullScreenAd> iterator = this.ads.iterator();
        boolean blocked;
        // The scan stops at the first blocking ad; null entries are skipped, and an entry is
        // checked even when it is fullScreenAd itself.
        while (true) {
            if (!iterator.hasNext()) {
                blocked = false;
                break;
            }
            FullScreenAd other = iterator.next();
            if (other == null) {
                continue;
            }
            // While the requested ad is showing, any available ad that is loaded or still loading
            // blocks the new load.
            if (fullScreenAd.isShowing()) {
                if (!other.isAdAvailable()) {
                    continue;
                }
                if (other.isAdLoaded()) {
                    AppHelper.logAdInfo(other.getAdName() + "be reused……");
                } else {
                    if (!other.loading) {
                        continue;
                    }
                    AppHelper.logAdInfo(other.getAdName() + "be requesting……");
                }
            } else {
                // Otherwise only an already loaded ad with the same priority blocks it.
                if (other.getAdPriority() != fullScreenAd.getAdPriority()) {
                    continue;
                }
                if (!other.isAdLoaded()) {
                    continue;
                }
                AppHelper.logAdInfo(other.getAdName() + "own ads already exist……");
            }
            blocked = true;
            break;
        }
        if (blocked) {
            AppHelper.logAdInfo(fullScreenAd.getAdName() + "interrupt load , has ad be reused or has ad is requesting");
        } else if (fullScreenAd.loading) {
            AppHelper.logAdInfo(fullScreenAd.getAdName() + "interrupt load , is requesting");
        } else {
            // Each load that starts installs a fresh listener, replacing whatever the ad held
            // before.
            fullScreenAd.callback = new AdStateListener() {
                @Override
                public void onAdShow(boolean isAdAvailable) {
                    AppHelper.logAdInfo(fullScreenAd.getAdName() + "onAdShow>>isSuccess=" + isAdAvailable);
                    if (FullAdManager.this.callback != null) {
                        // The isAdAvailable value from the show event is passed to setLoading as
                        // is.
                        FullAdManager.this.callback.setLoading(isAdAvailable);
                    }
                }

                @Override
                public void onAdStartLoad(Context context) {
                    AppHelper.logAdInfo(fullScreenAd.getAdName() + "onAdStartLoad");
                }

                @Override
                public void onAdLoaded(Context context) {
                    AppHelper.logAdInfo(fullScreenAd.getAdName() + "onAdLoaded");
                    if (FullAdManager.this.callback != null) {
                        FullAdManager.this.callback.setEditable(true);
                    }
                }

                @Override
                public void onAdLoadFailed(String errorMsg) {
                    AppHelper.logAdInfo(fullScreenAd.getAdName() + "onAdLoadFailed>>errorMsg=" + errorMsg);
                    if (FullAdManager.this.callback != null) {
                        FullAdManager.this.callback.setEditable(false);
                    }
                }

                @Override
                public void onAdImpression() {
                    AppHelper.logAdInfo(fullScreenAd.getAdName() + "onAdImpression");
                }

                @Override
                public void onAdClosed() {
                    // Show time is recorded only when the closed ad reports isLoaded(); this
                    // timestamp is what the interval gate compares against.
                    if (fullScreenAd.isLoaded()) {
                        AppHelper.logAdInfo(fullScreenAd.getAdName() + "onAdShow>>update full ad show time");
                        AdConfig.getInstance(context).lastShowFullAdTime = System.currentTimeMillis();
                    }
                    if (FullAdManager.this.callback != null) {
                        // The listener is reset after every close, whether or not the time was
                        // recorded.
                        FullAdManager.this.callback.reset();
                    }
                    AppHelper.logAdInfo(fullScreenAd.getAdName() + "onAdClose");
                }

                @Override
                public void onAdClicked() {
                    AppHelper.logAdInfo(fullScreenAd.getAdName() + "onAdClicked");
                }
            };
            AppHelper.logAdInfo(fullScreenAd.getAdName() + "begin start load……");
            fullScreenAd.loadAd(context);
        }
    }

    public final void loadPdfFullAd(final Context activity) {
        boolean isOpen;
        FullScreenAd pdfAd = PdfFullAd.getInstance();
        Context appContext = I2Application.getAppContext();
        if (AppSettings.getInstance(appContext).debugEnabled) {
            isOpen = DebugConfig.getInstance(appContext).isOpenPdfFull;
        } else {
            try {
                String string = RemoteConfig.getString("is_open_pdf_full", "1");
                if (TextUtils.isEmpty(string)) {
                    LogUtil.log2("RemoteConfig>>>", "is_open_pdf_full load fail");
                    string = "1";
                }
                isOpen = TextUtils.equals("1", string);
            } catch (Exception e) {
                e.printStackTrace();
                isOpen = true;
            }
        }
        LogUtil.logBoolean("is_open_pdf_full ：", isOpen, "RemoteConfig>>>");
        pdfAd.canShow = isOpen;
        if (!isOpen) {
            PdfFullAd.getInstance().getClass();
            AppHelper.logAdInfo("【Pdf full ad】isOpenAd = false");
            ProgressCallback fullAdCallback = this.callback;
            if (fullAdCallback != null) {
                fullAdCallback.setEditable(false);
            }
        } else {
            loadFullAd(activity, PdfFullAd.getInstance());
        }
    }

    /**
     * Same switch logic as the other load methods with key is_open_back_full, but a disabled back
     * ad sends no listener signal.
     */
    public final void loadBackFullAd(Context context) {
        boolean isOpen;
        FullScreenAd backAd = BackFullAd.getInstance();
        Context appContext = I2Application.getAppContext();
        if (AppSettings.getInstance(appContext).debugEnabled) {
            isOpen = DebugConfig.getInstance(appContext).isOpenBackFull;
        } else {
            try {
                String string = RemoteConfig.getString("is_open_back_full", "1");
                if (TextUtils.isEmpty(string)) {
                    LogUtil.log2("RemoteConfig>>>", "is_open_back_full load fail");
                    string = "1";
                }
                isOpen = TextUtils.equals("1", string);
            } catch (Exception e) {
                e.printStackTrace();
                isOpen = true;
            }
        }
        LogUtil.logBoolean("is_open_back_full ：", isOpen, "RemoteConfig>>>");
        backAd.canShow = isOpen;
        if (!isOpen) {
            BackFullAd.getInstance().getClass();
            AppHelper.logAdInfo("【Back full ad】isOpenAd = false");
            return;
        }
        loadFullAd(context, BackFullAd.getInstance());
    }

    /**
     * Clears the listener only for a matching key; TextUtils.equals also treats two nulls as
     * equal, so a null key clears it while listenerKey is null.
     */
    public final void release(final String key) {
        AppHelper.logAdInfo("release>>>listenerKey:" + key + ",  this.listenerKey:" + this.listenerKey);
        if (TextUtils.equals(key, this.listenerKey)) {
            this.callback = null;
        }
    }

    /**
     * Shows an ad for type: 1 back, 2 PDF, 3 welcome, 5 guide, as the log labels name them; other
     * types skip the canShow gate. A type with canShow false reports setLoading(false) and shows
     * nothing.
     */
    public final void showFullAd(Activity activity, int type) {
        if (activity != null) {
            if (type != 1) {
                if (type != 2) {
                    if (type != 3) {
                        if (type == 5) {
                            AppHelper.logAdInfo("showFullAdList>>>FULL_TYPE_NEW_GUIDE");
                            if (!GuideFullAd.getInstance().canShow) {
                                GuideFullAd.getInstance().getClass();
                                AppHelper.logAdInfo("【New guide full ad】isOpenAd = false");
                                ProgressCallback fullAdCallback = this.callback;
                                if (fullAdCallback != null) {
                                    fullAdCallback.setLoading(false);
                                    return;
                                }
                                return;
                            }
                        }
                    } else {
                        // WelcomeFullAd is gated here but is not in the ads list, so the selection
                        // below only looks at the three listed ads.
                        AppHelper.logAdInfo("showFullAdList>>>FULL_TYPE_WELCOME");
                        if (!WelcomeFullAd.getInstance().canShow) {
                            WelcomeFullAd.getInstance().getClass();
                            AppHelper.logAdInfo("【Welcome full ad】isOpenAd = false");
                            ProgressCallback fullAdCallback = this.callback;
                            if (fullAdCallback != null) {
                                fullAdCallback.setLoading(false);
                                return;
                            }
                            return;
                        }
                    }
                } else {
                    AppHelper.logAdInfo("showFullAdList>>>FULL_TYPE_PDF");
                    if (!PdfFullAd.getInstance().canShow) {
                        PdfFullAd.getInstance().getClass();
                        AppHelper.logAdInfo("【Pdf full ad】isOpenAd = false");
                        ProgressCallback fullAdCallback = this.callback;
                        if (fullAdCallback != null) {
                            fullAdCallback.setLoading(false);
                            return;
                        }
                        return;
                    }
                }
            } else {
                AppHelper.logAdInfo("showFullAdList>>>FULL_TYPE_BACK");
                if (!BackFullAd.getInstance().canShow) {
                    BackFullAd.getInstance().getClass();
                    AppHelper.logAdInfo("【Back full ad】isOpenAd = false");
                    ProgressCallback fullAdCallback = this.callback;
                    if (fullAdCallback != null) {
                        fullAdCallback.setLoading(false);
                        return;
                    }
                    return;
                }
            }
            // An idle ad whose priority equals type wins outright, or ends the call with
            // setLoading(false) if it is not loaded; a matching ad that is already showing lets a
            // loaded fallback be used instead.
            Iterator<FullScreenAd> iterator = this.ads.iterator();
            boolean matched = false;
            FullScreenAd readyAd = null;
            while (iterator.hasNext()) {
                FullScreenAd ad = iterator.next();
                if (ad != null) {
                    if (type == ad.getAdPriority()) {
                        if (!ad.isShowing()) {
                            if (ad.isAdLoaded()) {
                                ad.showAd(activity);
                                return;
                            } else if (this.callback != null) {
                                this.callback.setLoading(false);
                                return;
                            } else {
                                return;
                            }
                        } else {
                            matched = true;
                        }
                    }
                    // readyAd keeps the latest loaded ad seen, including the matched one; e.g. A
                    // is loaded with another priority, then B matches and is showing but not
                    // loaded: A becomes readyAd, B sets matched, the loop breaks and A is shown.
                    if (ad.isAdLoaded()) {
                        readyAd = ad;
                    }
                    // Without a match the loop runs to the end, so the fallback is the last loaded
                    // ad in list order.
                    if (matched && readyAd != null) {
                        break;
                    }
                }
            }
            if (readyAd != null) {
                readyAd.showAd(activity);
                AppHelper.logAdInfo("showFullAdList>>>" + readyAd.getAdName() + "show");
            } else {
                AppHelper.logAdInfo("showFullAdList>>>no full ad to show");
                // No loaded ad was found, so setLoading(false) is reported.
                ProgressCallback fullAdCallback = this.callback;
                if (fullAdCallback != null) {
                    fullAdCallback.setLoading(false);
                }
            }
        }
    }
}
