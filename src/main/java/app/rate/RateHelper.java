/*
 * Decides whether to show the rate-us dialog and shows it. Rating is never offered when the
 * default locale or the resource configuration locale is Indonesian (country "ID" or a language
 * code starting with "in"), or when both rateUs and rateFive are set. Styles 1, 6 and 7 force the
 * dialog with sources "5", "6" and "7". Other styles go through a count limit and a once-per-day
 * rule, then try scenes in a fixed priority, each marking its RateConfig state as used and saving.
 * showRateDialog stamps rateTime and counts each non-forced show.
 */
package app.rate;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util2.AppUtils2;

import app.prefs.AppConfig;
import app.prefs.RateConfig;

import app.time.DateUtils;

import app.listener.RateResultListener;

import java.util.Locale;

import app.dialog2.RateUsDialog;

public final class RateHelper {

    /**
     * Java's Locale reports Indonesian under the legacy language code "in", which the startsWith
     * check matches; a null locale or any exception yields false.
     */
    public static boolean isIndonesianLocale(@Nullable Locale locale) {
        boolean z = false;
        if (locale == null) {
            return false;
        }
        try {
            String countryStr = locale.getCountry();
            String langStr = locale.getLanguage();
            if (!TextUtils.isEmpty(countryStr) && countryStr.equalsIgnoreCase("ID")) {
                z = true;
            }
            return z ? true : !TextUtils.isEmpty(langStr) && langStr.toLowerCase().startsWith("in");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isIndonesianContext(@NonNull Context context) {
        boolean isIndo = isIndonesianLocale(Locale.getDefault());
        if (!isIndo) {
            Configuration configuration = context.getResources().getConfiguration();
            // The configuration locale is checked only when the default locale is not Indonesian.
            isIndo = configuration != null && isIndonesianLocale(configuration.locale);
        }
        return isIndo;
    }
    public static boolean tryShowRate(
            @NonNull Activity activity,
            int style,
            @Nullable RateResultListener listener) {

        String str;
        if (isIndonesianContext(activity)) {
            str = "RateHelper>>>";
            AppUtils2.log2(str, "rate forbidden");
            return false;
        } else if (RateConfig.getInstance(activity).rateUs
                && RateConfig.getInstance(activity).rateFive) {
            // Both flags set blocks every style, including the forced ones below.
            return false;
        } else {
            if (style == 1) {
                showRateDialog(activity, "5", listener);
                return true;
            } else if (style == 6) {
                showRateDialog(activity, "6", listener);
                return true;
            } else if (style == 7) {
                showRateDialog(activity, "7", listener);
                return true;
            } else if (RateConfig.getInstance(activity).rateCount > 2) {
                return false;
            } else {
                // showRateDialog sets rateTime to the show time, so after any show, further
                // automatic attempts on the same day return false.
                if (DateUtils.isSameDay(RateConfig.getInstance(activity).rateTime, System.currentTimeMillis())) {
                    return false;
                }
                // Exactly the fifth launch, or a pending unshownScene, shows source "4" and clears
                // the pending flag.
                if (AppConfig.getInstance().launchTimes == 5
                        || RateConfig.getInstance(activity).unshownScene) {
                    showRateDialog(activity, "4", listener);
                    RateConfig.getInstance(activity).unshownScene = false;
                    RateConfig.getInstance(activity).save(activity);
                    return true;
                } else if (RateConfig.getInstance(activity).convertFile == 1) {
                    showRateDialog(activity, "1", listener);
                    // Moving the state from 1 to 2 makes this scene fire once; the share scene
                    // below works the same way.
                    RateConfig.getInstance(activity).convertFile = 2;
                    RateConfig.getInstance(activity).save(activity);
                    return true;
                } else if (RateConfig.getInstance(activity).shareFile == 1) {
                    showRateDialog(activity, "3", listener);
                    RateConfig.getInstance(activity).shareFile = 2;
                    RateConfig.getInstance(activity).save(activity);
                    return true;
                } else if (RateConfig.getInstance(activity).convertFileWithCamera != 2) {
                    return false;
                } else {
                    showRateDialog(activity, "2", listener);
                    RateConfig.getInstance(activity).convertFileWithCamera = 3;
                    RateConfig.getInstance(activity).save(activity);
                    return true;
                }
            }
        }
    }
    public static void showRateDialog(
            @NonNull Activity activity,
            @Nullable String source,
            @Nullable RateResultListener listener) {
        long curTime = System.currentTimeMillis();
        long rateTime = RateConfig.getInstance(activity).rateTime;
        int ifirst = 0;
        // rateTime only ever increases: with rateTime 1000 and a clock reading of 1000 or less, it
        // becomes 1001.
        if (curTime > rateTime) {
            RateConfig.getInstance(activity).rateTime = curTime;
            RateConfig.getInstance(activity).save(activity);
        } else {
            RateConfig.getInstance(activity).rateTime = rateTime + 1L;
            RateConfig.getInstance(activity).save(activity);
        }
        int rateCount = RateConfig.getInstance(activity).rateCount;
        // forced sources "5", "6" and "7" do not count towards the limit
        if (!TextUtils.equals("5", source)
                && !TextUtils.equals("6", source)
                && !TextUtils.equals("7", source)) {

        } else {
            ifirst = 1;
        }
        // Forced sources set ifirst to 1 and so leave rateCount unchanged.
        if (ifirst == 0) {
            RateConfig.getInstance(activity).rateCount = rateCount + 1;
            RateConfig.getInstance(activity).save(activity);
        }
        // 2131886279 is the app name string
        new RateUsDialog(activity, activity.getString(2131886279),
                new RateDialogPresenterImpl(activity, listener)).show();
    }
}
