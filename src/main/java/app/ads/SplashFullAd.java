/*
 * Defines the splash full-screen ad as a lazily created FullScreenAd singleton with priority 4.
 * Its loaded, available and showing checks all return false, and its debug gate always allows it.
 * Its ad unit id is empty on an expired build and otherwise comes from AppHelper.decodeString.
 */
package app.ads;

import android.content.Context;

import app.util.AppHelper;
import app.util2.AppUtils2;
import ads2.FullScreenAd;

public final class SplashFullAd extends FullScreenAd {

    public static SplashFullAd instance = null;

    /**
     * Synchronized lazy creation. The first caller builds the instance, and every later caller
     * reuses it.
     */
    public static synchronized SplashFullAd getInstance() {
        if (instance == null) {
            instance = new SplashFullAd();
        }
        return instance;
    }

    @Override
    public boolean isDebugAllowed() {
        return true;
    }

    @Override
    public String getAdName() {
        return "【Splash full ad】";
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public boolean isAdAvailable() {
        return false;
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public int getAdPriority() {
        return 4;
    }

    @Override
    public String getAdUnitId(Context ctx) {
        // Returns an empty id when AppUtils2.isBuildExpired is true for this context.
        if (AppUtils2.isBuildExpired(ctx)) {
            return "";
        }
        return AppHelper.decodeString("", "");
    }
}
