// Stand-in for the Google Mobile Ads overlay starter (the ads SDK cannot be had here).
package adactivity;

import android.content.Context;
import android.content.Intent;

public class AdActivityLauncher {
    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
