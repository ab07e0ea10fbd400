/*
 * Keeps app-wide display settings as mutable static fields with their defaults; the static block
 * runs once, when the class is first loaded.
 */
package app.model;

import app.util.AppHelper;

public final class AppFlags {
    static {
        AppHelper.decodeString("", "");
    }

    public static int sortMode = 1;
    public static int viewMode = 1;
    public static boolean showHidden = true;
    public static boolean keepScreenOn = false;
    public static boolean showAds = true;
}
