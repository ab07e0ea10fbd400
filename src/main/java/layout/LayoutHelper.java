package layout;

import android.app.Activity;

import app.util2.AnimationUtil;

/**
 * Reads the screen's size once, for the layouts that size their views from it.
 */
public final class LayoutHelper {
    public static void init(Activity activity) {
        AnimationUtil.loadScreenSize(activity);
    }
}
