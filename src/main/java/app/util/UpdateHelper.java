package app.util;

import android.app.Activity;

import org.json.JSONObject;

import browser.LinkOpener;
import config.RemoteConfig;

/**
 * The app's update check, on the update info kept beside the remote values ("updateinfoCode"): an
 * info that names a newer version than the installed one sends the user to the store page.
 */
public final class UpdateHelper {
    private UpdateHelper() {
    }

    public static void checkUpdate(Activity activity) {
        try {
            JSONObject info = new JSONObject(RemoteConfig.getPreferences(activity).getString("updateinfoCode", "{}"));
            long installed = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).getLongVersionCode();
            if (info.optLong("versionCode") > installed) {
                LinkOpener.open(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
