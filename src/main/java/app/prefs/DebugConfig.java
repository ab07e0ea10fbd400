/*
 * Holds debug and tuning settings as public fields of one shared instance: mostly on/off flags for
 * each ad placement, plus intervals, limits and a native-ad colour setting. Field initialisers
 * give the first-run values, and the constructor replaces them from one JSON string in a private
 * preferences file when one is stored. Callers change the fields and call save, which rebuilds
 * that string from the listed fields and writes it in the background. The instance is created on
 * the first getInstance call and reused after that.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

public final class DebugConfig {
    public static DebugConfig instance;

    public final SharedPreferences preferences;

    /**
     * Starts false and is read through isMediaScanFinished; it is persisted like the other flags.
     */
    public boolean isFinishMediaScan;
    /**
     * Has no initialiser, so it starts at 0, and 0 is also its load fallback.
     */
    public int imageSelectAllLimitCount;
    /**
     * The load fallback is also 1000, so a stored object without this key gives the same value as
     * a first run.
     */
    public int imageShowLoadingCount = 1000;
    public int diskScanInterval = 15;
    public String filterBannerOrder = "";
    public boolean isOpenCropZoomOut = true;
    public boolean openImgFieldCompress = false;
    /**
     * The product is 1,800,000, well within int range; the load fallback uses the same expression.
     */
    public int jsonZipLimit = 30 * 60 * 1000;
    public int launcherTimeRequest = 3;
    public boolean isDebugTipAlbum = false;
    /**
     * Persisted under show_import_tip_debug, a key that differs from the field name. Changing that
     * key string in only one of the constructor and save would lose the stored value.
     */
    public boolean showImportTipDebug = false;
    public boolean isOpenFlutterEncrypt = true;
    /**
     * Persisted under x_display rather than the field name, so both the constructor and save must
     * keep using that key string.
     */
    public int xDisplay = 1;
    public boolean isOpenSplashOpenAd = true;
    public boolean isOpenAppOpenAd = true;
    public boolean isOpenHomeNativeBanner = true;
    public boolean isOpenToolsNativeBanner = true;
    public boolean isOpenFilterNativeBanner = true;
    public boolean isOpenResultNativeBanner = true;
    public boolean isOpenPDFPreviewBanner = true;
    public boolean isOpenPickerImageBanner = true;
    public boolean isOpenFilterBanner = true;
    public boolean isOpenEdgeImageBanner = true;
    public boolean isOpenPDFSettingBanner = true;
    public boolean isOpenConvertPreviewBanner = true;
    public boolean isOpenExitCardAd = true;
    public boolean isOpenWelcomeFull = true;
    public boolean isOpenPdfFull = true;
    public boolean isOpenBackFull = true;
    public boolean isOpenBackFullAlt = true;
    public int fullIntervalTime = 20000;
    public int nativeBannerIntervalTime = 0;
    public boolean isShowWelcomeAlways = false;
    public boolean isShowPdfFullAd = true;
    public boolean isShowBackFullAd = true;
    public boolean isShowNewGuideFullAd = true;
    public boolean isInterruptAd = false;

    // 语言设置
    public boolean isShowLanguageGuide = true;

    public boolean isOpenLanGuideAd = true;

    // 是否打开新用户引导页广告
    public boolean isOpenNewUserGuideAd = true;
    public boolean isAlwaysOpenNewUserGuide = false;
    public boolean isShowFunGuide = false;

    public boolean isOpenAdjustAd = false;

    //是否展示首页底部的banner广告
    public boolean isOpenHomeBottomBanner;

//  是否展示滤镜编辑引导页
    public boolean isShowFilterGuide = false;

    /**
     * The only long setting; it is read with optLong and written as a long, so a stored value
     * beyond int range survives a reload.
     */
    public long openAdBackgroundTime = 5000;

    //native广告颜色
    public String nbColor = "{\"isOpen\":false,\"colorTextL\":\"#85878F\", \"colorBgL\":\"#E6E7E8\"," +
            "\"colorTextD\":\"#9FA1AB\", \"colorBgD\":\"#3B3C3D\"}";

    public int welcomeMaxWaitTime = 6500;

    /** The banner configuration chosen on the debug screen. */
    public String configBanner = "";

    /**
     * Opens the preferences with whatever context it is given and keeps only the SharedPreferences
     * handle. When no string is stored, or it cannot be parsed as JSON, every field keeps its
     * initialiser.
     */
    public DebugConfig(Context context) {
        preferences = context.getSharedPreferences("sp_debug_name", Context.MODE_PRIVATE);
        try {
            String jsonStr = preferences.getString("sp_debug_key", "");
            if (!TextUtils.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // Each lookup has its own fallback, so a string saved before a key existed still
                // loads. That field then takes the fallback; for example, an object without
                // imageShowLoadingCount yields 1000.
                isFinishMediaScan = jsonObject.optBoolean("isFinishMediaScan", false);
                imageSelectAllLimitCount = jsonObject.optInt("imageSelectAllLimitCount", 0);
                imageShowLoadingCount = jsonObject.optInt("imageShowLoadingCount", 1000);
                diskScanInterval = jsonObject.optInt("diskScanInterval", 15);
                filterBannerOrder = jsonObject.optString("filterBannerOrder", "");
                isOpenCropZoomOut = jsonObject.optBoolean("isOpenCropZoomOut", true);
                openImgFieldCompress = jsonObject.optBoolean("openImgFieldCompress", false);
                jsonZipLimit = jsonObject.optInt("jsonZipLimit", 30 * 60 * 1000);
                launcherTimeRequest = jsonObject.optInt("launcherTimeRequest", 3);
                isDebugTipAlbum = jsonObject.optBoolean("isDebugTipAlbum", false);
                showImportTipDebug = jsonObject.optBoolean("show_import_tip_debug", false);
                isOpenFlutterEncrypt = jsonObject.optBoolean("isOpenFlutterEncrypt", true);
                xDisplay = jsonObject.optInt("x_display", 1);
                isOpenSplashOpenAd = jsonObject.optBoolean("isOpenSplashOpenAd", true);
                isOpenHomeNativeBanner = jsonObject.optBoolean("isOpenHomeNativeBanner", true);
                isOpenToolsNativeBanner = jsonObject.optBoolean("isOpenToolsNativeBanner", true);
                isOpenFilterNativeBanner = jsonObject.optBoolean("isOpenFilterNativeBanner", true);
                isOpenResultNativeBanner = jsonObject.optBoolean("isOpenResultNativeBanner", true);
                isOpenExitCardAd = jsonObject.optBoolean("isOpenExitCardAd", true);
                isOpenWelcomeFull = jsonObject.optBoolean("isOpenWelcomeFull", true);
                isOpenPdfFull = jsonObject.optBoolean("isOpenPdfFull", true);
                isOpenBackFull = jsonObject.optBoolean("isOpenBackFull", true);
                isOpenBackFullAlt = jsonObject.optBoolean("isOpenBackFull", true);
                fullIntervalTime = jsonObject.optInt("fullIntervalTime", 20000);
                nativeBannerIntervalTime = jsonObject.optInt("nativeBannerIntervalTime", 3000);
                isShowWelcomeAlways = jsonObject.optBoolean("isShowWelcomeAlways", false);
                isShowPdfFullAd = jsonObject.optBoolean("isShowPdfFullAd", true);
                isShowBackFullAd = jsonObject.optBoolean("isShowBackFullAd", true);
                isShowNewGuideFullAd = jsonObject.optBoolean("isShowNewGuideFullAd", true);
                isInterruptAd = jsonObject.optBoolean("isInterruptAd", false);
                isOpenAppOpenAd = jsonObject.optBoolean("isOpenAppOpenAd", true);
                isOpenLanGuideAd = jsonObject.optBoolean("isOpenLanGuideAd", true);
                isShowFunGuide = jsonObject.optBoolean("isShowFunGuide", false);
                isOpenHomeBottomBanner = jsonObject.optBoolean("isOpenHomeBottomBanner", true);
                isOpenPDFPreviewBanner = jsonObject.optBoolean("isOpenPDFPreviewBanner", true);
                isShowFilterGuide = jsonObject.optBoolean("isShowFilterGuide", false);
                isOpenAdjustAd = jsonObject.optBoolean("isOpenAdjustAd", false);
                // The colour setting is stored as a JSON string inside the stored object, not as a
                // nested object, so its text must be parsed again to read its isOpen flag and
                // colour entries. The fallback literal is the same text as the field initialiser,
                // and the key is NBColor rather than the field name.
                nbColor = jsonObject.optString("NBColor", "{\"isOpen\":false,\"colorTextL\":\"#85878F\", " +
                        "\"colorBgL\":\"#E6E7E8\",\"colorTextD\":\"#9FA1AB\", \"colorBgD\":\"#3B3C3D\"}");
                openAdBackgroundTime = jsonObject.optLong("openAdBackgroundTime", 5000);
                isShowLanguageGuide = jsonObject.optBoolean("isShowLanguageGuide", true);
                welcomeMaxWaitTime = jsonObject.optInt("welcomeMaxWaitTime", 6500);
                isOpenPickerImageBanner = jsonObject.optBoolean("isOpenPickerImageBanner", true);
                isOpenEdgeImageBanner = jsonObject.optBoolean("isOpenEdgeImageBanner", true);
                isOpenFilterBanner = jsonObject.optBoolean("isOpenFilterBanner", true);
                isOpenPDFSettingBanner = jsonObject.optBoolean("isOpenPDFSettingBanner", true);
                isOpenConvertPreviewBanner = jsonObject.optBoolean("isOpenConvertPreviewBanner", true);
                isOpenNewUserGuideAd = jsonObject.optBoolean("isOpenNewUserGuideAd", true);
                isAlwaysOpenNewUserGuide = jsonObject.optBoolean("isAlwaysOpenNewUserGuide", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call's context is used to open the preferences; later contexts are ignored.
     * Synchronized so concurrent first calls do not build two instances.
     */
    public static synchronized DebugConfig getInstance(Context ctx) {
        if (null == instance) {
            instance = new DebugConfig(ctx);
        }
        return instance;
    }

    /**
     * Returns the in-memory flag; it does not reread the preferences.
     */
    public final boolean isMediaScanFinished() {
        return isFinishMediaScan;
    }

    /**
     * Writes a fresh JSON object that replaces the whole stored string, then hands it to apply.
     * apply updates the in-memory preferences at once and saves to disk in the background. Fields
     * not put here, such as configBanner and isOpenBackFullAlt, exist only in memory.
     */
    public final void save() {
        try {
            JSONObject jsonObject = new JSONObject();
            // Every key string here must match the one read in the constructor; the order of the
            // puts does not matter.
            jsonObject.put("isFinishMediaScan", isFinishMediaScan);
            jsonObject.put("imageSelectAllLimitCount", imageSelectAllLimitCount);
            jsonObject.put("imageShowLoadingCount", imageShowLoadingCount);
            jsonObject.put("diskScanInterval", diskScanInterval);
            jsonObject.put("filterBannerOrder", filterBannerOrder);
            jsonObject.put("isOpenCropZoomOut", isOpenCropZoomOut);
            jsonObject.put("openImgFieldCompress", openImgFieldCompress);
            jsonObject.put("jsonZipLimit", jsonZipLimit);
            jsonObject.put("launcherTimeRequest", launcherTimeRequest);
            jsonObject.put("isDebugTipAlbum", isDebugTipAlbum);
            jsonObject.put("show_import_tip_debug", showImportTipDebug);
            jsonObject.put("isOpenFlutterEncrypt", isOpenFlutterEncrypt);
            jsonObject.put("x_display", xDisplay);
            jsonObject.put("isOpenSplashOpenAd", isOpenSplashOpenAd);
            jsonObject.put("isOpenHomeNativeBanner", isOpenHomeNativeBanner);
            jsonObject.put("isOpenToolsNativeBanner", isOpenToolsNativeBanner);
            jsonObject.put("isOpenFilterNativeBanner", isOpenFilterNativeBanner);
            jsonObject.put("isOpenResultNativeBanner", isOpenResultNativeBanner);
            jsonObject.put("isOpenExitCardAd", isOpenExitCardAd);
            jsonObject.put("isOpenWelcomeFull", isOpenWelcomeFull);
            jsonObject.put("isOpenPdfFull", isOpenPdfFull);
            // isOpenBackFullAlt is read back from this key too; the key keeps the flag that the
            // debug screen sets
            jsonObject.put("isOpenBackFull", isOpenBackFull);
            jsonObject.put("fullIntervalTime", fullIntervalTime);
            jsonObject.put("nativeBannerIntervalTime", nativeBannerIntervalTime);
            jsonObject.put("isShowWelcomeAlways", isShowWelcomeAlways);
            jsonObject.put("isShowPdfFullAd", isShowPdfFullAd);
            jsonObject.put("isShowBackFullAd", isShowBackFullAd);
            jsonObject.put("isShowNewGuideFullAd", isShowNewGuideFullAd);
            jsonObject.put("isInterruptAd", isInterruptAd);
            jsonObject.put("isOpenAppOpenAd", isOpenAppOpenAd);
            jsonObject.put("isOpenLanGuideAd", isOpenLanGuideAd);
            jsonObject.put("isShowFunGuide", isShowFunGuide);
            jsonObject.put("isOpenHomeBottomBanner", isOpenHomeBottomBanner);
            jsonObject.put("isOpenPDFPreviewBanner", isOpenPDFPreviewBanner);
            jsonObject.put("isShowFilterGuide", isShowFilterGuide);
            jsonObject.put("isOpenAdjustAd", isOpenAdjustAd);
            jsonObject.put("NBColor", nbColor);
            jsonObject.put("openAdBackgroundTime", openAdBackgroundTime);
            jsonObject.put("isShowLanguageGuide", isShowLanguageGuide);
            jsonObject.put("welcomeMaxWaitTime", welcomeMaxWaitTime);
            jsonObject.put("isOpenPickerImageBanner", isOpenPickerImageBanner);
            jsonObject.put("isOpenEdgeImageBanner", isOpenEdgeImageBanner);
            jsonObject.put("isOpenFilterBanner", isOpenFilterBanner);
            jsonObject.put("isOpenPDFSettingBanner", isOpenPDFSettingBanner);
            jsonObject.put("isOpenConvertPreviewBanner", isOpenConvertPreviewBanner);
            jsonObject.put("isOpenNewUserGuideAd", isOpenNewUserGuideAd);
            jsonObject.put("isAlwaysOpenNewUserGuide", isAlwaysOpenNewUserGuide);
            preferences.edit().putString("sp_debug_key", jsonObject.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
