/*
 * Runs at the welcome screen to update launch and open statistics kept in AppConfig, RateConfig
 * and AnalyticsStore. It does nothing while AppConfig is pending. Otherwise it counts launches
 * that have storage permission and sets the new-install and first-open marks. On an open that
 * falls on a different day from the previous one, it files the open count under a day_1, day_7 or
 * day_14 key. It finishes by raising appOpenCount and stamping lastAppOpenTime, and the day step
 * reads both before they change.
 */
package app.callbacks2;

import app.util.AppHelper;
import app.util2.AppUtils2;

import app.permission.StoragePermissions;
import app.prefs.AnalyticsStore;
import app.prefs.AppConfig;
import app.prefs.RateConfig;
import settings.AppSettings;
import app.time.DateUtils;

import android.text.TextUtils;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2WelcomeActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class WelcomeCheckTask implements Runnable {

    public final I2WelcomeActivity activity;

    public WelcomeCheckTask(I2WelcomeActivity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void run() {
        long installTime;
        // While AppConfig.pending is set, nothing is counted or saved for this launch.
        if (AppConfig.getInstance().pending) {
            return;
        }
        int launchTimes = AppConfig.getInstance().launchTimes;
        // Launches are counted only when either storage check passes.
        if (StoragePermissions.hasStorageAccess(I2Application.getAppContext()) || StoragePermissions.hasReadWritePermissions(I2Application.getAppContext())) {
            int updatedCount = launchTimes + 1;
            AppConfig config = AppConfig.getInstance();
            config.launchTimes = updatedCount;
            config.save(false);
            // Only the launch that takes the count exactly to 5 clears unshownScene. For example,
            // going from 4 to 5 clears it, but going from 5 to 6 does not.
            if (updatedCount == 5) {
                RateConfig rateConfig = RateConfig.getInstance(activity);
                rateConfig.unshownScene = false;
                rateConfig.save(activity);
            }
        }
        AnalyticsStore.getInstance().pending = false;
        // A stored -1 becomes 0 on this run. Any other value is set to 1 and also resets
        // previewCount to 0.
        if (AnalyticsStore.getInstance().newInstall == -1) {
            AnalyticsStore store = AnalyticsStore.getInstance();
            store.newInstall = 0;
            store.save();
        } else {
            int previewFiles = AnalyticsStore.getInstance().previewCount;
            AnalyticsStore store = AnalyticsStore.getInstance();
            store.newInstall = 1;
            store.save();
            AnalyticsStore store2 = AnalyticsStore.getInstance();
            store2.previewCount = 0;
            store2.save();
        }
        // On the first launch, the open time and the first-open time are set to the same moment,
        // and the bucket step below measures install age from that first-open time.
        if (AppSettings.getInstance(activity).firstLaunch) {
            AnalyticsStore store3 = AnalyticsStore.getInstance();
            store3.newOpenTime = System.currentTimeMillis();
            store3.save();
            AnalyticsStore store4 = AnalyticsStore.getInstance();
            store4.firstAppOpenTime = System.currentTimeMillis();
            store4.save();
        } else {
            AnalyticsStore generalApp = AnalyticsStore.getInstance();
            if (generalApp.newOpenTime > 0) {
                // 86400000 ms is 24 hours. Once that much time has passed since newOpenTime, the
                // value is reset to 0, and the check stops running until it is set again.
                if (System.currentTimeMillis() - AnalyticsStore.getInstance().newOpenTime > 86400000) {
                    AnalyticsStore store5 = AnalyticsStore.getInstance();
                    store5.newOpenTime = 0;
                    store5.save();
                    int appOpenCount = AnalyticsStore.getInstance().appOpenCount;
                }
            }
        }
        long lastLaunchTime = AnalyticsStore.getInstance().lastAppOpenTime;
        // This runs only after an earlier open was recorded (a value above 0) and when that open
        // fell on a different day. The very first launch therefore skips it.
        if (lastLaunchTime > 0 && !DateUtils.isSameDay(lastLaunchTime, System.currentTimeMillis())) {
            long installTimestamp = AnalyticsStore.getInstance().firstAppOpenTime;
            // The pattern comes from a string resource. Formatting each time and parsing it back
            // drops any fields the pattern leaves out before the two times are subtracted.
            SimpleDateFormat dateFormat = new SimpleDateFormat(activity.getResources().getString(2131886194));
            String currentDate = dateFormat.format(Long.valueOf(System.currentTimeMillis()));
            String installDate2 = dateFormat.format(Long.valueOf(installTimestamp));
            try {
                Date currentDateObj = dateFormat.parse(currentDate);
                Date installDateObj = dateFormat.parse(installDate2);
                // Integer division by 86400000 gives whole 24-hour spans. For example, an install
                // exactly three of them earlier gives 3.
                long daysInstalled = (currentDateObj.getTime() - installDateObj.getTime()) / 86400000;
                AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + daysInstalled + AppHelper.decodeString("", "") + "0");
                // Ages above 14 record nothing. Otherwise 1 maps to 1, 2 through 7 map to 7, 8
                // through 14 map to 14, and 0 or less maps to 0. For example, an age of 5 is
                // stored under day_7.
                if (daysInstalled <= 14) {
                    if (daysInstalled == 1) {
                        installTime = 1;
                    } else {
                        if (1 < daysInstalled && daysInstalled <= 7) {
                            installTime = 7;
                        } else {
                            installTime = daysInstalled > 7 ? 14 : 0;
                        }
                    }
                    // This is the open count before the current launch, because the increment
                    // happens at the end of run.
                    int i2 = AnalyticsStore.getInstance().appOpenCount;
                    String dayRecord = installTime + AppHelper.decodeString("", "") + i2;
                    AnalyticsStore analyticsStore = AnalyticsStore.getInstance();
                    analyticsStore.getClass();
                    String key = "day_" + installTime;
                    // The key always starts with day_, so this check always passes.
                    if (!TextUtils.isEmpty(key)) {
                        analyticsStore.preferences.edit().putString(key, dayRecord).apply();
                    }
                    // Only the exact ages 1, 7 and 14 rewrite reportDays. Ages 7 and 14 first
                    // check reportDays and the stored day_1 and day_7 records.
                    if (daysInstalled == 1) {
                        AppHelper.decodeString("", "");
                        AnalyticsStore analyticsStore2 = AnalyticsStore.getInstance();
                        analyticsStore2.reportDays = AppHelper.decodeString("", "");
                        analyticsStore2.save();
                    } else if (daysInstalled == 7) {
                        AnalyticsStore analyticsStore3 = AnalyticsStore.getInstance();
                        if (!analyticsStore3.reportDays.contains(AppHelper.decodeString("", ""))) {
                            AnalyticsStore analyticsStore4 = AnalyticsStore.getInstance();
                            if (TextUtils.isEmpty(analyticsStore4.getDayRecord(1))) {
                                AppHelper.decodeString("", "");
                            }
                        }
                        AppHelper.decodeString("", "");
                        AnalyticsStore analyticsStore5 = AnalyticsStore.getInstance();
                        analyticsStore5.reportDays = AppHelper.decodeString("", "");
                        analyticsStore5.save();
                    } else if (daysInstalled == 14) {
                        AnalyticsStore analyticsStore6 = AnalyticsStore.getInstance();
                        String reportDays = analyticsStore6.reportDays;
                        if (!reportDays.contains(AppHelper.decodeString("", ""))) {
                            AnalyticsStore analyticsStore7 = AnalyticsStore.getInstance();
                            if (TextUtils.isEmpty(analyticsStore7.getDayRecord(1))) {
                                AppHelper.decodeString("", "");
                            }
                            AnalyticsStore analyticsStore8 = AnalyticsStore.getInstance();
                            if (TextUtils.isEmpty(analyticsStore8.getDayRecord(7))) {
                                AppHelper.decodeString("", "");
                            }
                        } else if (!reportDays.contains(AppHelper.decodeString("", ""))) {
                            AnalyticsStore analyticsStore9 = AnalyticsStore.getInstance();
                            if (TextUtils.isEmpty(analyticsStore9.getDayRecord(7))) {
                                AppHelper.decodeString("", "");
                            }
                        }
                        AppHelper.decodeString("", "");
                        AnalyticsStore analyticsStore10 = AnalyticsStore.getInstance();
                        analyticsStore10.reportDays = AppHelper.decodeString("", "");
                        analyticsStore10.save();
                    }
                }
            } catch (ParseException e) {
                // A parse failure skips the rest of the bucket step, but the open count and
                // last-open time below are still updated.
                e.printStackTrace();
            }
        }
        int appOpenCount2 = AnalyticsStore.getInstance().appOpenCount;
        AnalyticsStore analyticsStore11 = AnalyticsStore.getInstance();
        // Counting this open only now keeps the value filed above equal to the opens before
        // today's launch.
        analyticsStore11.appOpenCount = appOpenCount2 + 1;
        analyticsStore11.save();
        AnalyticsStore analyticsStore12 = AnalyticsStore.getInstance();
        // Stored last, so the next run's same-day check compares against this launch.
        analyticsStore12.lastAppOpenTime = System.currentTimeMillis();
        analyticsStore12.save();
    }
}
