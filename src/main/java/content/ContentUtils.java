package content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * One value read from a content URI.
 */
public final class ContentUtils {
    /** The column's value in the URI's first row, or null when the provider has none. */
    public static String queryColumn(Context context, Uri uri, String column) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
