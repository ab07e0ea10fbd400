package app.filter;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Shared static helpers of the app.
 */
public final class FilterFactory {
    /** The system bars last set by AppUtils2.updateSystemBars. */
    public static boolean transparentStatusBar;
    public static int statusBarColor;
    public static boolean darkFont;
    /** How the app was started: 1 once the splash screen has run. */
    public static int startMode;
    public static boolean enabled;
    public static boolean fourFloorRightGap;
    /** Immersive mode of the screens: 0 off, 1 turning on, 2 on; and whether a screen must be recreated for it. */
    public static int immersionState;
    public static boolean immersionRecreate;
    public static boolean immersionPending;

    private FilterFactory() {
    }

    /** Index of the named column in the cursor, or -1 when the cursor lacks it. */
    public static int getColumnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }
}
