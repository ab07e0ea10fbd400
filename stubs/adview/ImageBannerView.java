// Stand-in for the app's image-screen banner ad view over Google Mobile Ads (not here): it shows no ad.
package adview;

import android.content.Context;

public class ImageBannerView extends BannerAdView {
    public ImageBannerView(Context context, int style) {
        super(context);
    }
}
