/*
 * Defines the welcome full-screen ad as a lazily created FullScreenAd singleton with priority 3.
 * It reports false for loaded, available and showing, and it always allows display in debug mode.
 * It is the only ad in this package that answers true to isOpenAdType. Its ad unit id is empty on
 * an expired build.
 */
package app.ads;

import android.content.Context;

import app.util.AppHelper;
import app.util2.AppUtils2;
import ads2.FullScreenAd;

public final class WelcomeFullAd extends FullScreenAd {

    public static WelcomeFullAd instance = null;

    /**
     * Synchronized lazy creation, so all callers share one instance.
     */
    public static synchronized WelcomeFullAd getInstance() {
        if (instance == null) {
            instance = new WelcomeFullAd();
        }
        return instance;
    }

    @Override
    public boolean isDebugAllowed() {
        return true;
    }

    @Override
    public String getAdName() {
        return "【Welcome full ad】";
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
        return 3;
    }

    /**
     * Overrides the base answer to mark this ad as an open ad.
     */
    @Override
    public boolean isOpenAdType() {
        return true;
    }

    @Override
    public String getAdUnitId(Context ctx) {
        if (AppUtils2.isBuildExpired(ctx)) {
            return "";
        }
        return AppHelper.decodeString("", "");
    }
}
