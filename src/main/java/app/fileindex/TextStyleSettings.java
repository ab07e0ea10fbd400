/*
 * Lazily created singleton holding the edit-page text color and size. Both are read once from the
 * JSON stored under editInfo in the private editPage preferences. The defaults are the
 * I2IgnoreEncrypt color value and size 16.
 */
package app.fileindex;

import android.content.Context;
import android.text.TextUtils;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.constant.I2IgnoreEncrypt;

import org.json.JSONObject;

public final class TextStyleSettings {
    public static TextStyleSettings instance;
    public String editTextColor = I2IgnoreEncrypt.getColorFfffff();
    public int editTextSize = 16;

    public TextStyleSettings(Context context) {
        String string = context.getSharedPreferences("editPage", 0).getString("editInfo", "");
        if (!TextUtils.isEmpty(string)) {
            // If the stored text is not valid JSON, the constructor throws and both defaults stay;
            // a valid object missing a key falls back for that key only.
            try {
                JSONObject jSONObject = new JSONObject(string);
                this.editTextColor = jSONObject.optString("edit_text_color", I2IgnoreEncrypt.getColorFfffff());
                this.editTextSize = jSONObject.optInt("edit_text_size", 16);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveEraserSize(Context context, int size) {
        // Writes to the same preferences file under a separate key; the cached instance's fields
        // are not touched.
        context.getSharedPreferences("editPage", 0).edit().putInt("KEY_PDF_DOODLE_ERASER_SIZE", size).apply();
    }

    public static TextStyleSettings getInstance(Context context) {
        // Built once from the application context and reused afterwards, so later changes to
        // editInfo are not seen by this instance.
        if (instance == null) {
            instance = new TextStyleSettings(context.getApplicationContext());
        }
        return instance;
    }
}
