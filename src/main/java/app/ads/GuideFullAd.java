/*
 * Defines the new-guide full-screen ad as a lazily created FullScreenAd singleton with priority 5.
 * It reports loaded, available and showing as true. Its ad unit id is empty on an expired build.
 * In debug mode its display is gated by DebugConfig.isShowNewGuideFullAd, and outside debug mode
 * it is always allowed.
 */
package app.ads;

import android.content.Context;

import app.prefs.DebugConfig;
import settings.AppSettings;
import app.util.AppHelper;
import app.util2.AppUtils2;
import ads2.FullScreenAd;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

public final class GuideFullAd extends FullScreenAd {

    public static GuideFullAd instance = null;

    /**
     * Synchronized lazy creation, so concurrent first calls still share a single instance.
     */
    public static synchronized GuideFullAd getInstance() {
        if (instance == null) {
            instance = new GuideFullAd();
        }
        return instance;
    }

    @Override
    public String getAdUnitId(Context ctx) {
        // An expired build gets an empty ad unit id, and the AppHelper.decodeString value is not
        // used.
        if (AppUtils2.isBuildExpired(ctx)) {
            return "";
        }
        return AppHelper.decodeString("", "");
    }

    @Override
    public String getAdName() {
        return "【New guide full ad】";
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean isAdAvailable() {
        return true;
    }

    @Override
    public boolean isShowing() {
        return true;
    }

    @Override
    public int getAdPriority() {
        // Among the full-screen ads in this package, priorities run from 1 to 5, and this one
        // holds 5.
        return 5;
    }

    @Override
    public boolean isDebugAllowed() {
        if (AppSettings.getInstance(I2Application.getAppContext()).debugMode) {
            return DebugConfig.getInstance(I2Application.getAppContext()).isShowNewGuideFullAd;
        }
        return true;
    }
}
