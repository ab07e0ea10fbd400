package repository;

import android.content.Context;

/** The viewer's drawing tools remember their size between uses. */
public final class EditSettings {
    private EditSettings() {
    }

    public static void saveEraserSize(Context context, int size) {
        context.getSharedPreferences("editPage", 0).edit().putInt("KEY_PDF_DOODLE_ERASER_SIZE", size).apply();
    }
}
