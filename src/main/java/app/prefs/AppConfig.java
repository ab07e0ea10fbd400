/*
 * Holds app-wide UI state and guide flags as public fields of one lazily built shared instance,
 * such as which guides were shown, launch count, chosen language, last storage path and sample PDF
 * id. The constructor sets first-run defaults and then overrides them from one JSON string in a
 * private preferences file. Callers change the fields and call save, choosing a blocking commit or
 * a background apply. Each save rebuilds the stored string from every listed field.
 */
package app.prefs;

import app.util2.LocaleHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import java.util.HashMap;

import org.json.JSONObject;

public final class AppConfig {
    public static AppConfig instance;

    public final SharedPreferences preferences;

    public boolean isSplashNew = true;
    public boolean isBeginScanMedia;
    public boolean showNewGuide = true;
    public boolean hasInitSamplePDF = false;
    public boolean showedFilterEditGuide = false;
    public boolean firstLoadFilterBanner = true;
    public int launchTimes;
    public long samplePdfId = -1;
    public String lastSDPath;
    public boolean pending;

    public boolean showPageListEdit = true;
    public boolean showPageListDrag = true;
    // 语言设置
    public String languageKey;
    // 是否显示首次进行语言指导
    public boolean showLanguageGuide;

    public boolean showNewUserGuide;

    // 显示新用户引导页
    public boolean showNewUserGuideForUpdate;
    // 是否已经显示启动引导页面
    public boolean showWelcome;
    // 用户进入状态
    public int userEnterStatus;

    /**
     * Synchronized so concurrent first calls share one instance instead of each reading the
     * preferences.
     */
    public static synchronized AppConfig getInstance() {
        if (null == instance) {
            instance = new AppConfig();
        }
        return instance;
    }

    public AppConfig() {
        // 确保语言表已加载
        HashMap<String, String> languageNames = LocaleHelper.languageNames;
        // These are the values used when nothing has been saved yet. When a stored string exists,
        // the fallbacks passed to the optX calls below give the same values for any missing key.
        languageKey = "default";
        showLanguageGuide = true;
        showNewUserGuide = false;
        showNewUserGuideForUpdate = false;
        showWelcome = false;
        userEnterStatus = 0;
        preferences = I2Application.getAppContext().getSharedPreferences("sp_app_name", Context.MODE_PRIVATE);

        try {
            String string = preferences.getString("sp_app_key", "");
            if (!TextUtils.isEmpty(string)) {
                JSONObject jsonObject = new JSONObject(string);
                showPageListEdit = jsonObject.optBoolean("isShowPageListEdit", true);
                firstLoadFilterBanner = jsonObject.optBoolean("firstLoadFilterBanner", true);
                // lastSDPath stays null when nothing is stored, but becomes an empty string once a
                // stored object exists without this key.
                lastSDPath = jsonObject.optString("lastSDPath", "");
                isBeginScanMedia = jsonObject.optBoolean("isBeginScanMedia", false);
                showNewGuide = jsonObject.optBoolean("showNewGuide", true);
                isSplashNew = jsonObject.optBoolean("isSplashNew", true);
                hasInitSamplePDF = jsonObject.optBoolean("hasInitSamplePDF", false);
                samplePdfId = jsonObject.optLong("samplePdfId", -1);
                showedFilterEditGuide = jsonObject.optBoolean("showedFilterEditGuide", false);
                showPageListDrag = jsonObject.optBoolean("isShowPageListDrag", true);
                launchTimes = jsonObject.optInt("launchTimes", 0);
                languageKey = jsonObject.optString("languageKey", "default");
                showWelcome = jsonObject.optBoolean("showWelcome", false);
                showLanguageGuide = jsonObject.optBoolean("showLanguageGuide", true);
                showNewUserGuide = jsonObject.optBoolean("showNewUserGuide", false);
                showNewUserGuideForUpdate = jsonObject.optBoolean("showNewUserGuideForUpdate", false);
                userEnterStatus = jsonObject.optInt("userEnterStatus", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With instant true the string is written with commit, which blocks until it reaches disk;
     * otherwise apply returns at once and writes in the background. Pass true when the value must
     * be on disk before the process can end.
     */
    public final void save(boolean instant) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isShowPageListEdit", showPageListEdit);
            jsonObject.put("firstLoadFilterBanner", firstLoadFilterBanner);
            // org.json drops a key whose value is null, so a null lastSDPath is saved without this
            // entry and reloaded as an empty string.
            jsonObject.put("lastSDPath", lastSDPath);
            jsonObject.put("isBeginScanMedia", isBeginScanMedia);
            jsonObject.put("showNewGuide", showNewGuide);
            jsonObject.put("isSplashNew", isSplashNew);
            jsonObject.put("hasInitSamplePDF", hasInitSamplePDF);
            jsonObject.put("samplePdfId", samplePdfId);
            jsonObject.put("showedFilterEditGuide", showedFilterEditGuide);
            jsonObject.put("isShowPageListDrag", showPageListDrag);
            jsonObject.put("launchTimes", launchTimes);
            jsonObject.put("languageKey", languageKey);
            jsonObject.put("showWelcome", showWelcome);
            jsonObject.put("showLanguageGuide", showLanguageGuide);
            jsonObject.put("showNewUserGuide", showNewUserGuide);
            jsonObject.put("showNewUserGuideForUpdate", showNewUserGuideForUpdate);
            jsonObject.put("userEnterStatus", userEnterStatus);
            final SharedPreferences pf = this.preferences;
            // The inner catch keeps a failing write from reaching the outer handler. Both handlers
            // only print the stack trace, so save never throws.
            try {
                if (instant)
                    pf.edit().putString("sp_app_key", jsonObject.toString()).commit();
                else
                    pf.edit().putString("sp_app_key", jsonObject.toString()).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
