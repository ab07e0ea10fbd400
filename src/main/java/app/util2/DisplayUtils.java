package app.util2;

import android.content.Context;
import android.content.res.Resources;

/**
 * Heights of the system bars, read from the framework's dimensions.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    private static int systemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        return getNavigationBarHeight(context);
    }

    /** Room the content leaves at the top for the status bar. */
    public static int getTopInset(Context context) {
        return getStatusBarHeight(context);
    }

    /** Room the content leaves at the bottom for the navigation bar. */
    public static int getBottomInset(Context context) {
        return getNavigationBarHeight(context);
    }
}
