package app.filter;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * Shared static helpers of the app.
 */
public final class FilterFactory {
    private FilterFactory() {
    }

    /** Index of the named column in the cursor, or -1 when the cursor lacks it. */
    public static int getColumnIndex(Cursor cursor, String name) {
        return CursorUtil.getColumnIndex(cursor, name);
    }
}
