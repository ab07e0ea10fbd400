// Stand-in for the app's banner ad view helper over Google Mobile Ads (the ads SDK cannot be had
// here): its banner never fills, so the container stays empty.
package adview;

import android.app.Activity;
import android.view.ViewGroup;

public final class AdHelper {
    private final Activity activity;
    private ViewGroup container;

    public AdHelper(Activity activity) {
        this.activity = activity;
    }

    /** The container the banner would fill. */
    public void attachTo(ViewGroup container) {
        this.container = container;
    }

    public void destroy() {
        if (container != null) {
            container.removeAllViews();
        }
    }
}
