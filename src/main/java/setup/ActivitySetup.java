package setup;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Common window setup of a screen once it is created: its content resizes above the keyboard.
 */
public final class ActivitySetup {
    public static void setUp(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
