/*
 * Turns objects into JSON text and back by reflection over their declared fields, so a class needs
 * only a no-argument constructor and plain fields. Encoding builds one toJson object per item
 * inside a JSONArray. Decoding parses the array and rebuilds each element of the requested class
 * with fromJson. Errors are printed and swallowed: a list comes back holding the elements read
 * before the failure, and a single record comes back null.
 */
package query;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import app.crop2.ImageItem;
import app.util2.FileActionHelper;
import app.history2.PdfHistoryData;
import model.ConversionRecord;

/**
 * The text form of a record's pictures (PdfHistoryData.importImages) and of the other lists kept
 * as text: a JSON array with one object per item, holding each field by its own name (number lists as arrays).
 */
public final class FileQuery {
    private FileQuery() {
    }

    /**
     * Accepts any list. Null encodes as "[]", and a null element becomes an empty object.
     */
    public static String encodeImages(List items) {
        JSONArray array = new JSONArray();
        if (items != null) {
            for (Object item : items) {
                array.put(toJson(item));
            }
        }
        return array.toString();
    }

    public static ArrayList<ImageItem> decodeImages(String text) {
        return decodeList(text, ImageItem.class);
    }

    public static ArrayList<ConversionRecord> parseRecordList(String text) {
        return decodeList(text, ConversionRecord.class);
    }

    /**
     * A null record gives null text, not "{}".
     */
    public static String encodeHistory(PdfHistoryData data) {
        return data == null ? null : toJson(data).toString();
    }

    public static PdfHistoryData parseHistoryData(String text) {
        // Null or empty text gives null without logging anything.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return fromJson(new JSONObject(text), PdfHistoryData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The bytes the record's pictures take on disk. */
    public static long computeImagesSize(String text) {
        // Text that cannot be parsed decodes to an empty or partial list, so only the images
        // actually read are counted.
        return FileActionHelper.totalSize(decodeImages(text));
    }

    /**
     * Never returns null. Empty text gives an empty list.
     */
    static <T> ArrayList<T> decodeList(String text, Class<T> type) {
        ArrayList<T> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        // A failing element stops the loop but keeps earlier results; for example, an array whose
        // third object fails gives a list of two.
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.getJSONObject(i), type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    static JSONObject toJson(Object item) {
        JSONObject json = new JSONObject();
        if (item == null) {
            return json;
        }
        try {
            for (Field field : item.getClass().getDeclaredFields()) {
                // Static and transient fields are skipped here and in fromJson alike, so encoding
                // and decoding cover the same fields.
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                // getDeclaredFields lists only the class's own fields, so inherited fields are
                // neither written nor read. setAccessible allows private ones to be read.
                field.setAccessible(true);
                Object value = field.get(item);
                // Null is written as JSONObject.NULL so the key exists. fromJson treats it as
                // absent and leaves the field at its default.
                if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
                    json.put(field.getName(), value == null ? JSONObject.NULL : value);
                } else if (value instanceof List) {
                    // Lists go through JSONArray's own conversion of each element, not through
                    // toJson.
                    json.put(field.getName(), new JSONArray((List) value));
                } else {
                    // Any other value is written as a nested object built from its own fields.
                    json.put(field.getName(), toJson(value));
                }
            }
        } catch (Exception e) {
            // If a field fails, the fields already written stay in the object that is returned.
            e.printStackTrace();
        }
        return json;
    }

    static <T> T fromJson(JSONObject json, Class<T> type) throws Exception {
        // The type must have a no-argument constructor; if it does not, the exception reaches the
        // caller.
        T item = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            String name = field.getName();
            // Missing or null keys leave the field with the value the constructor gave it.
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || !json.has(name) || json.isNull(name)) {
                continue;
            }
            field.setAccessible(true);
            Class<?> t = field.getType();
            // Each primitive or String field uses the matching typed getter, which coerces
            // numbers; for example, 3.7 read into an int field gives 3.
            if (t == String.class) field.set(item, json.getString(name));
            else if (t == int.class) field.setInt(item, json.getInt(name));
            else if (t == long.class) field.setLong(item, json.getLong(name));
            else if (t == boolean.class) field.setBoolean(item, json.getBoolean(name));
            else if (t == float.class) field.setFloat(item, (float) json.getDouble(name));
            else if (t == double.class) field.setDouble(item, json.getDouble(name));
            else if (json.optJSONArray(name) != null) {
                // Any other field whose JSON value is an array is set to an ArrayList of Float,
                // whatever its declared element type; for example, [1, 2.5] becomes [1.0, 2.5].
                JSONArray values = json.getJSONArray(name);
                ArrayList<Float> points = new ArrayList<>();
                for (int i = 0; i < values.length(); i++) {
                    points.add((float) values.getDouble(i));
                }
                field.set(item, points);
            } else if (json.optJSONObject(name) != null) field.set(item, fromJson(json.getJSONObject(name), t));
        }
        // A JSON object value is rebuilt recursively as the field's declared class. A value
        // matching none of the cases, such as a number for an object field, leaves the field
        // unset.
        return item;
    }
}
