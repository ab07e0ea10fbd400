/*
 * Package manager lookups: one finds the first installed app whose package name contains ".email",
 * and one tests whether a given package is known to the system. A lazily created singleton is also
 * available, though both lookups are static.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

@SuppressLint({"NewApi"})
public final class PackageHelper {
    public static PackageHelper instance;

    // Synchronized so that concurrent first calls create only one instance.
    public static synchronized PackageHelper getInstance() {
        if (instance == null) {
            instance = new PackageHelper();
        }
        return instance;
    }

    // Returns the first match in the order the package manager lists apps and logs every package
    // it checks. It returns null when none matches or the query throws.
    public static String findEmailPackage(Activity activity) {
        List<ApplicationInfo> packages;
        try {
            packages = activity.getPackageManager().getInstalledApplications(0);
            if (packages != null) {
                for (ApplicationInfo packageInfo : packages) {
                    AppUtils2.log2("packageName", packageInfo.packageName);
                    if (packageInfo.packageName.contains(".email")) {
                        return packageInfo.packageName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            // getPackageInfo throws for an unknown package; the catch prints it and installed
            // stays false.
            if (context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null) {
                installed = true;
            } else {
                installed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }
}
