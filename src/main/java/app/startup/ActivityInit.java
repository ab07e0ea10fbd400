package app.startup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * A screen that only hands on to another: it shows nothing of its own and comes in without an
 * animation.
 */
public final class ActivityInit {

    public static void init(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.overridePendingTransition(0, 0);
    }
}
