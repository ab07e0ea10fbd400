// Stand-in for the app's native/banner ad layer over Google Mobile Ads (the ads SDK cannot be had
// here): no ad is ever loaded, so nothing is shown.
package ads;

import android.app.Activity;
import android.view.ViewGroup;

import adview.AdHelper;

public final class AdManager {
    private static final AdManager instance = new AdManager();

    /** 1 the Facebook-style fly banner, 3 the native banner. */
    public int adType;
    /** The ad loaded and waiting to be shown; none here. */
    public Object loadedAd;
    /** Set once an ad loaded while its screen was away. */
    public boolean pendingShow;

    public static AdManager getInstance() {
        return instance;
    }

    /** Puts the loaded ad into the container; false when there is none. */
    public boolean show(Activity activity, ViewGroup container) {
        return loadedAd != null;
    }

    public AdHelper createHelper(Activity activity) {
        return new AdHelper(activity);
    }

    public void release(Activity activity) {
        loadedAd = null;
    }
}
