// Stand-in for the app's banner ad view over Google Mobile Ads (not here): it shows no ad.
package adview;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context) {
        super(context);
    }

    /** The banner's place is given up: no ad came. */
    public void hide() {
        setVisibility(GONE);
    }
}
