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
        if (AppConfig.getInstance().pending) {
            return;
        }
        int launchTimes = AppConfig.getInstance().launchTimes;
        if (StoragePermissions.hasStorageAccess(I2Application.getAppContext()) || StoragePermissions.hasReadWritePermissions(I2Application.getAppContext())) {
            int updatedCount = launchTimes + 1;
            AppConfig config = AppConfig.getInstance();
            config.launchTimes = updatedCount;
            config.save(false);
            if (updatedCount == 5) {
                RateConfig rateConfig = RateConfig.getInstance(activity);
                rateConfig.unshownScene = false;
                rateConfig.save(activity);
            }
        }
        AnalyticsStore.getInstance().launchHandled = false;
        if (AnalyticsStore.getInstance().launchState == -1) {
            AnalyticsStore store = AnalyticsStore.getInstance();
            store.launchState = 0;
            store.save();
        } else {
            int previewFiles = AnalyticsStore.getInstance().previewFiles;
            AnalyticsStore store = AnalyticsStore.getInstance();
            store.launchState = 1;
            store.save();
            AnalyticsStore store2 = AnalyticsStore.getInstance();
            store2.previewFiles = 0;
            store2.save();
        }
        if (AppSettings.getInstance(activity).firstLaunch) {
            AnalyticsStore store3 = AnalyticsStore.getInstance();
            store3.appOpenTime = System.currentTimeMillis();
            store3.save();
            AnalyticsStore store4 = AnalyticsStore.getInstance();
            store4.predictedTime = System.currentTimeMillis();
            store4.save();
        } else {
            AnalyticsStore generalApp = AnalyticsStore.getInstance();
            if (generalApp.appOpenTime > 0) {
                if (System.currentTimeMillis() - AnalyticsStore.getInstance().appOpenTime > 86400000) {
                    AnalyticsStore store5 = AnalyticsStore.getInstance();
                    store5.appOpenTime = 0;
                    store5.save();
                    int appOpenCount = AnalyticsStore.getInstance().openCount;
                }
            }
        }
        long lastLaunchTime = AnalyticsStore.getInstance().lastLaunchTime;
        if (lastLaunchTime > 0 && !DateUtils.isSameDay(lastLaunchTime, System.currentTimeMillis())) {
            long installTimestamp = AnalyticsStore.getInstance().predictedTime;
            SimpleDateFormat dateFormat = new SimpleDateFormat(activity.getResources().getString(2131886194));
            String currentDate = dateFormat.format(Long.valueOf(System.currentTimeMillis()));
            String installDate2 = dateFormat.format(Long.valueOf(installTimestamp));
            try {
                Date currentDateObj = dateFormat.parse(currentDate);
                Date installDateObj = dateFormat.parse(installDate2);
                long daysInstalled = (currentDateObj.getTime() - installDateObj.getTime()) / 86400000;
                AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + daysInstalled + AppHelper.decodeString("", "") + "0");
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
                    int i2 = AnalyticsStore.getInstance().openCount;
                    String dayRecord = installTime + AppHelper.decodeString("", "") + i2;
                    AnalyticsStore analyticsStore = AnalyticsStore.getInstance();
                    analyticsStore.getClass();
                    String key = "day_" + installTime;
                    if (!TextUtils.isEmpty(key)) {
                        analyticsStore.preferences.edit().putString(key, dayRecord).apply();
                    }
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
                e.printStackTrace();
            }
        }
        int appOpenCount2 = AnalyticsStore.getInstance().openCount;
        AnalyticsStore analyticsStore11 = AnalyticsStore.getInstance();
        analyticsStore11.openCount = appOpenCount2 + 1;
        analyticsStore11.save();
        AnalyticsStore analyticsStore12 = AnalyticsStore.getInstance();
        analyticsStore12.lastLaunchTime = System.currentTimeMillis();
        analyticsStore12.save();
    }
}
