// Stand-in for the app's home screen's banner ad view over Google Mobile Ads (not here): it shows no ad.
package adview;

import android.content.Context;

public class HomeBannerView extends BannerAdView {
    public HomeBannerView(Context context) {
        super(context);
    }
}
