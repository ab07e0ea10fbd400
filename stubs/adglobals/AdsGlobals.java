// Stand-in for the Google Mobile Ads globals (the ads SDK cannot be had here).
package adglobals;

import adactivity.AdActivityLauncher;
import adlaunch.AdLauncher;

public final class AdsGlobals {
    public static final AdsGlobals instance = new AdsGlobals();

    public final AdLauncher adLauncher = new AdLauncher();
    public final AdActivityLauncher activityLauncher = new AdActivityLauncher();
}
