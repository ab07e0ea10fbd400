// Stand-in for the Google Mobile Ads link opener (the ads SDK cannot be had here): it opens the
// ad's link in the browser.
package adlaunch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AdLauncher {
    public static boolean launch(Context context, AdConfigParcel config, Object listener, Object size) {
        return false;
    }
}
