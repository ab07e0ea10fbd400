// Stand-in for the app's native banner loading view over Google Mobile Ads (not here): it shows no ad.
package loading;

import android.content.Context;

import adview.BannerAdView;

public class NormalLoadingView extends BannerAdView {
    public NormalLoadingView(Context context) {
        super(context);
    }
}
