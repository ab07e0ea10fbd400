/*
 * Keeps app usage counters and timestamps in memory as public fields of one shared instance,
 * loaded once from a single JSON string in a private preferences file. Callers change the fields
 * directly and then call save, because nothing is persisted until then. getDayRecord reads
 * separate per-day entries from the same preferences file.
 */
package app.prefs;

import text.IntFormat;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import java.util.ArrayList;

import org.json.JSONObject;

public final class AnalyticsStore {
    public static AnalyticsStore instance;

    public final SharedPreferences preferences;

    public int previewCount;

    // 新安装量
    public int newInstall = -1;
    public int appOpenCount;
    public long newOpenTime;
    public long lastAppOpenTime;
    public long firstAppOpenTime;
    public boolean firstScan = true;
    // 是否首次扫描磁盘
    public boolean firstScanDisk = true;
    public boolean pending;
    public String reportDays = "";
    public final ArrayList<Long> timestamps = new ArrayList<>();

    /**
     * Synchronized so two threads calling at once cannot each build an instance and read the
     * preferences twice.
     */
    public static synchronized AnalyticsStore getInstance() {
        if (null == instance) {
            instance = new AnalyticsStore();
        }
        return instance;
    }

    public AnalyticsStore() {
        preferences = I2Application.getAppContext().getSharedPreferences("AnalyticsSp", Context.MODE_PRIVATE);
        // The whole string is parsed inside one try, so a missing or malformed string leaves every
        // field at its declared initial value.
        try {
            String string = preferences.getString("AnalyticsSp", "");
            if (!TextUtils.isEmpty(string)) {
                JSONObject jsonObject = new JSONObject(string);
                newInstall = jsonObject.optInt("key_new_install", -1);
                previewCount = jsonObject.optInt("key_preview_count", 0);
                appOpenCount = jsonObject.optInt("key_app_open_count", 0);
                newOpenTime = jsonObject.optLong("key_new_open_time", 0);
                lastAppOpenTime = jsonObject.optLong("key_last_app_open_time", 0);
                firstAppOpenTime = jsonObject.optLong("key_first_app_open_time", 0);
                firstScan = jsonObject.optBoolean("key_first_scan", true);
                firstScanDisk = jsonObject.optBoolean("firstScanDisk", true);
                reportDays = jsonObject.getString("key_report_days");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the string stored under the key built from day. It returns an empty string when that
     * key comes back empty or nothing is stored under it.
     */
    public final String getDayRecord(int day) {
        final String key = IntFormat.format("day_", day);
        String str = "";
        if (!TextUtils.isEmpty(key)) {
            str = preferences.getString(key, "");
        }
        return str;
    }

    /**
     * Builds a fresh JSON object from the nine listed fields and replaces the whole stored string;
     * timestamps and pending are not written. apply updates the in-memory preferences at once and
     * writes to disk in the background.
     */
    public final void save() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key_new_install", newInstall);
            jsonObject.put("key_preview_count", previewCount);
            jsonObject.put("key_app_open_count", appOpenCount);
            jsonObject.put("key_new_open_time", newOpenTime);
            jsonObject.put("key_last_app_open_time", lastAppOpenTime);
            jsonObject.put("key_first_app_open_time", firstAppOpenTime);
            jsonObject.put("key_first_scan", firstScan);
            jsonObject.put("firstScanDisk", firstScanDisk);
            jsonObject.put("key_report_days", reportDays);
            preferences.edit().putString("AnalyticsSp", jsonObject.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
