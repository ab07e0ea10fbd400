package analytics;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.history2.PdfHistoryData;
import filtermodel.FilterType;

/**
 * The app's analytics helpers.
 */
public final class AnalyticsLogger {
    /** True when analytics and crash reports are off. */
    public static boolean disabled;
    /** Where remote settings come from. */
    public static config.RemoteConfigStore configSource;

    private AnalyticsLogger() {
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The filter kept in the settings under this number; RAW for a number that is none. */
    public static FilterType toFilterType(int value) {
        FilterType[] types = FilterType.values();
        return value >= 0 && value < types.length ? types[value] : FilterType.RAW;
    }

    /** The number the settings keep for this filter. */
    public static int filterTypeValue(FilterType type) {
        return type == null ? 0 : type.ordinal();
    }

    /** The filter's name as the filter bar shows it: SUPER_DOCS gives "Super docs". */
    public static String getFilterName(Context context, FilterType type) {
        String name = (type == null ? FilterType.RAW : type).name().replace('_', ' ').toLowerCase();
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** Records that the user chose this filter. */
    public static void log(FilterType type) {
        if (!disabled) {
            Log.i("Analytics", "filter_" + filterTypeValue(type));
        }
    }

    /** Copies every field of source into target. */
    public static void copyHistory(PdfHistoryData target, PdfHistoryData source) {
        try {
            for (Field field : PdfHistoryData.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(target, field.get(source));
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /** The stored record with the new values of history, keeping the record's id. */
    public static PdfHistoryData merge(PdfHistoryData record, PdfHistoryData history) {
        long id = record.recordId;
        copyHistory(record, history);
        record.recordId = id;
        return record;
    }

    /** Adds one paid ad impression's value to the running total the app keeps. */
    public static void logAdRevenue(Context context, Bundle params) {
        android.content.SharedPreferences prefs = context.getSharedPreferences("ad_revenue", Context.MODE_PRIVATE);
        float total = prefs.getFloat("total", 0f) + (float) params.getDouble("value", 0.0);
        prefs.edit().putFloat("total", total).apply();
    }
}
