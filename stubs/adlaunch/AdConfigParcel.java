// Stand-in for a Google Mobile Ads internal: how an ad's link opens (the ads SDK cannot be had here).
package adlaunch;

public class AdConfigParcel {
    public boolean preferActivityContext;
    public Object adSize;
}
