/*
 * Builds and caches a version string from the installed package's versionName plus an optional
 * "version" entry read from the assets file config.properties. It also adds the light navigation
 * bar flag to an activity's window on API 26 and above.
 */
package app.util2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public final class AppVersionHelper {
    /**
     * Cached result. It stays null or empty if the lookup fails, so the next call tries again.
     */
    public static String versionName;

    public static String getVersionName(Context mContext) {
        if (TextUtils.isEmpty(versionName)) {
            try {
                Properties properties=new Properties();
                // A missing or unreadable asset is only printed; properties then stays empty and
                // the suffix below becomes "".
                try (InputStream in = mContext.getAssets().open("config.properties")) {
                    properties.load(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String versionCode  = properties.containsKey("version") ?properties.getProperty("version"):"";
                // The two parts are joined with no separator. For example, versionName "2.1" and
                // version "5" give "2.15".
                versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName + versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return versionName;
    }

    public static void setSystemUiFlag(androidx.appcompat.app.AppCompatActivity appCompatActivity){
        try {
            // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists from API 26, so older devices are left
            // unchanged.
            if (Build.VERSION.SDK_INT >= 26){
                View decorView = appCompatActivity.getWindow().getDecorView();
                // The current flags are read and OR-ed so existing system UI flags are kept.
                int flags = decorView.getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                decorView.setSystemUiVisibility(flags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
