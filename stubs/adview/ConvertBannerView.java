// Stand-in for the app's convert and PDF-setting screens' banner ad view over Google Mobile Ads (not here): it shows no ad.
package adview;

import android.content.Context;

public class ConvertBannerView extends BannerAdView {
    public ConvertBannerView(Context context, int style) {
        super(context);
    }
}
