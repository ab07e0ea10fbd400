package app.util;

import android.app.Activity;

import settings.AppSettings;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import startup.StartupHelper;

/**
 * What a screen that another app opens (a share screen, with no launcher before it) does first.
 */
public final class AppBootstrap {

    /** Starts indexing the device's PDFs, as the first screens do. */
    public static void init(Activity activity) {
        StartupHelper.init(activity);
    }

    /** Takes the app's theme, light or dark as the settings say. */
    public static void setup(Activity activity) {
        activity.setTheme(AppSettings.getInstance(activity).darkTheme ? R.style.AppDarkTheme : R.style.AppLightTheme);
    }
}
