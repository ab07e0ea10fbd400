/*
 * Maps a saved language key to a Locale and applies it to contexts and resources, so the app can
 * show a chosen language instead of the device's. The key comes from the AppConfig singleton
 * through getLanguageKey, and getLocale turns it into a Locale. Unknown keys fall back to the
 * system locale, and to English when no supported key matches the system language. applyLocale
 * wraps a context on Android N and later, while updateResourcesLocale and setAppDefaultLocale
 * change existing resources and the process default. A new language needs an entry in
 * getLanguageNames, getSupportedLanguages and getLocale.
 */
package app.util2;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import util2.LogUtil;
import app.prefs.AppConfig;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public final class LocaleHelper {
    public static final HashMap<String, Integer> languageResIds = new HashMap<String, Integer>();
    /**
     * Shared static map that getLanguageNames fills and returns; each call re-puts the same keys,
     * so it holds one entry per key rather than growing.
     */
    public static final HashMap<String, String> languageNames = new HashMap<String, String>();

    /**
     * Returns a context whose resources use the saved language. On N and later it sets both the
     * single locale and a one-entry LocaleList on the resources' configuration, then builds a
     * configuration context from it. On older versions the context comes back unchanged, and there
     * only the other two methods change the language.
     */
    public static Context applyLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale locale = getLocale(getLanguageKey(context));
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();
            config.setLocale(locale);
            config.setLocales(new LocaleList(locale));
            Context wrappedContext = context.createConfigurationContext(config);
            return wrappedContext;

        }
        return context;
    }

    /**
     * Updates the resources locale based on the saved language key.
     */
    public static void updateResourcesLocale(Context context) {
        if (context == null) {
            return;
        }
        // A null context returns above before any work; any exception here is printed and
        // swallowed, so a failed update never reaches the caller.
        try {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            Locale requiredLocale = getLocale(getLanguageKey(context));
            configuration.setLocale(requiredLocale);

            // Handles RTL (right-to-left) languages.
            configuration.setLayoutDirection(requiredLocale);

            // Commits the changed configuration with the current display metrics, so strings
            // loaded afterwards through these resources use the new locale.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the saved language the process-wide default through Locale.setDefault. It then
     * rewrites the application context's resources configuration, setting the locale field and, on
     * N and later, the LocaleList default and locales. It commits the change with
     * updateConfiguration, so strings read through the application context also use the new
     * language.
     */
    public static void setAppDefaultLocale(Context context) {
        Locale locale = getLocale(getLanguageKey(context));
        Locale.setDefault(locale);

        Resources stdRes = context.getResources();
        // A copy, so setting its locale leaves the context's own configuration untouched.
        Configuration stdConf = new Configuration(stdRes.getConfiguration());
        stdConf.setLocale(locale);
        context.createConfigurationContext(stdConf);

        Resources appRes = context.getApplicationContext().getResources();
        DisplayMetrics appResDM = appRes.getDisplayMetrics();
        Configuration appResConf = appRes.getConfiguration();
        appResConf.locale = locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(locale);
            LocaleList.setDefault(localeList);
            appResConf.setLocales(localeList);
            context.getApplicationContext().createConfigurationContext(appResConf);
            Locale.setDefault(locale);
        }
        // Runs on every API level, so below N only the locale field set above takes effect.
        appRes.updateConfiguration(appResConf, appResDM);
    }

    /**
     * Needs a context only for the localized label of the "default" key; the other names are
     * written in their own language. zh_HK and zh_TW carry the same label.
     */
    public static HashMap<String, String> getLanguageNames(Context context) {
        languageNames.put("default", context.getString(R.string.sys_default));
        languageNames.put("en", "English");
        languageNames.put("ar", "العربية");
        languageNames.put("es", "Español");
        languageNames.put("es_MX", "Español (México)");
        languageNames.put("fr", "Français");
        languageNames.put("in", "Indonesia");
        languageNames.put("pt_BR", "Português (Brasil)");
        languageNames.put("tr", "Türkçe");

        languageNames.put("bn_BD", "বাংলা");
        languageNames.put("de", "Deutsch");

        languageNames.put("fa", "فارسی");
        languageNames.put("hi", "हिंदी");
        languageNames.put("it", "Italiano");
        languageNames.put("ms", "Melayu");
        languageNames.put("ro", "Română");
        languageNames.put("ru", "Русский");
        languageNames.put("th", "ภาษาไทย");
        languageNames.put("vi", "Tiếng Việt");
        languageNames.put("zh_CN", "简体中文");
        languageNames.put("zh_HK", "繁體中文");
        languageNames.put("zh_TW", "繁體中文");

        return languageNames;
    }

    /**
     * Returns the key saved in the AppConfig singleton. The context is only checked for null,
     * which yields "default"; getLocale has no branch for that key, so it resolves to the system
     * locale.
     */
    public static String getLanguageKey(Context context) {
        if (context == null) {
            return "default";
        }
        AppConfig appConfig = AppConfig.getInstance();
        String languageKey = appConfig.languageKey;
        LogUtil.log("LanguageHelper->", ">>>>>>>>>getLanguageKey>>>languageKey:" + languageKey);
        return languageKey;
    }

    /**
     * Builds a new list on each call, starting with "default"; getLocale scans it to decide
     * whether the device language is supported.
     */
    public static ArrayList<String> getSupportedLanguages() {
        ArrayList<String> supportedLanguages = new ArrayList<>();
        supportedLanguages.add("default");
        supportedLanguages.add("en");
        supportedLanguages.add("ar");
        supportedLanguages.add("es");
        supportedLanguages.add("es_MX");
        supportedLanguages.add("fr");
        supportedLanguages.add("in");
        supportedLanguages.add("pt_BR");
        supportedLanguages.add("tr");

        supportedLanguages.add("bn_BD");
        supportedLanguages.add("de");
        supportedLanguages.add("fa");
        supportedLanguages.add("hi");
        supportedLanguages.add("it");
        supportedLanguages.add("ms");
        supportedLanguages.add("ro");
        supportedLanguages.add("ru");
        supportedLanguages.add("th");
        supportedLanguages.add("vi");
        supportedLanguages.add("zh_CN");
        supportedLanguages.add("zh_HK");
        supportedLanguages.add("zh_TW");

        return supportedLanguages;
    }

    /**
     * Matches the key exactly and case-sensitively; keys with a region, such as es_MX or pt_BR,
     * give a language-plus-country Locale. A null or unknown key, including "default", takes the
     * system-locale branch.
     */
    public static Locale getLocale(String languageKey) {
        Locale locale = null;
        if (TextUtils.equals("en", languageKey)) {
            locale = Locale.ENGLISH;

        } else if (TextUtils.equals("ar", languageKey)) {
            locale = new Locale("ar");

        } else if (TextUtils.equals("es", languageKey)) {
            locale = new Locale("es");

        } else if (TextUtils.equals("es_MX", languageKey)) {
            locale = new Locale("es", "MX");

        } else if (TextUtils.equals("fr", languageKey)) {
            locale = Locale.FRENCH;

        } else if (TextUtils.equals("in", languageKey)) {
            locale = new Locale("in", "ID");

        } else if (TextUtils.equals("pt_BR", languageKey)) {
            locale = new Locale("pt", "BR");

        } else if (TextUtils.equals("tr", languageKey)) {
            locale = new Locale("tr");

        } else if (TextUtils.equals("bn_BD", languageKey)) {
            locale = new Locale("bn", "BD");

        } else if (TextUtils.equals("de", languageKey)) {
            locale = Locale.GERMAN;

        } else if (TextUtils.equals("fa", languageKey)) {
            locale = new Locale("fa");

        } else if (TextUtils.equals("hi", languageKey)) {
            locale = new Locale("hi");

        } else if (TextUtils.equals("it", languageKey)) {
            locale = Locale.ITALIAN;

        } else if (TextUtils.equals("ms", languageKey)) {
            locale = new Locale("ms");

        } else if (TextUtils.equals("ro", languageKey)) {
            locale = new Locale("ro");

        } else if (TextUtils.equals("ru", languageKey)) {
            locale = new Locale("ru");

        } else if (TextUtils.equals("th", languageKey)) {
            locale = new Locale("th");

        } else if (TextUtils.equals("vi", languageKey)) {
            locale = new Locale("vi");

        } else if (TextUtils.equals("zh_CN", languageKey)) {
            locale = Locale.CHINA;

        } else if (TextUtils.equals("zh_HK", languageKey)) {
            locale = new Locale("zh", "HK");
        } else if (TextUtils.equals("zh_TW", languageKey)) {
            locale = Locale.TAIWAN;

        } else {
            // Takes the device's first preferred locale from the system resources; before N only
            // the single locale field is available.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                locale = Resources.getSystem().getConfiguration().locale;
            } else {
                locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            }
            LogUtil.log("LanguageHelper->", "getSysPreferredLocale>>>locale.getLanguage() = " + locale.getLanguage());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                LogUtil.log("LanguageHelper->", "getSysPreferredLocale>>>LocaleList.getDefault() = " + LocaleList.getDefault());
                LogUtil.log("LanguageHelper->", "getSysPreferredLocale>>>LocaleList.getAdjustedDefault()) = " + LocaleList.getAdjustedDefault());
                LogUtil.log("LanguageHelper->", "getSysPreferredLocale>>>context.getResources().getConfiguration().getLocales() = " + Resources.getSystem().getConfiguration().getLocales());
            }
            String language = locale.getLanguage();
            String country = locale.getCountry();
            String deviceLanguage = language;
            LogUtil.log("LanguageHelper->", "getLocale>>getSysPreferredLocale>>>languageKey:" + languageKey + ",locale:" + locale + ",language:" + language + ",country:" + country);
            boolean isSupportLanguage = false;
            ArrayList<String> list = getSupportedLanguages();
            // Supported if any key starts with the device language. A device locale of fr_CA gives
            // "fr", which matches "fr", and the returned Locale stays fr_CA with its country. A
            // device language of ja matches no key, so English is used.
            for (String lan : list) {
                if (lan.startsWith(deviceLanguage)) {
                    isSupportLanguage = true;
                    break;
                }
            }
            LogUtil.logBoolean("getLocale>>>isSupportLanguage:", isSupportLanguage, "LanguageHelper->");
            if (!isSupportLanguage) {
                locale = Locale.ENGLISH;
            }
        }

        if (locale != null) {
            String language = locale.getLanguage();
            String country = locale.getCountry();
            LogUtil.log("LanguageHelper->", "getLocale>>>languageKey:" + languageKey + ",locale:" + locale + ",language:" + language + ",country:" + country);
        }

        return locale;
    }

    /**
     * Reads the locale now in the context's resources, not the saved key, so it reflects whichever
     * method above last applied it; an ar or fa locale gives right-to-left.
     */
    public static boolean isRtlLayout(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        int layoutDirection = androidx.core.text.TextUtilsCompat.getLayoutDirectionFromLocale(locale);
        // LAYOUT_DIRECTION_RTL:1
        boolean isRTL = (layoutDirection == 1);

        return isRTL;
    }
}
