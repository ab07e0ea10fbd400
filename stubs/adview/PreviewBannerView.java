// Stand-in for the app's preview and filter screens' banner ad view over Google Mobile Ads (not here): it shows no ad.
package adview;

import android.content.Context;

public class PreviewBannerView extends BannerAdView {
    public PreviewBannerView(Context context, int style) {
        super(context);
    }
}
