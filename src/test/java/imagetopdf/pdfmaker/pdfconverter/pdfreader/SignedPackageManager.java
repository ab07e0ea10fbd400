package imagetopdf.pdfmaker.pdfconverter.pdfreader;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

/**
 * The host's package manager, where an installed package has a signing certificate as on a device
 * (Robolectric installs the app with none, and the app reads it while it starts). The certificate is
 * a made-up one, not the app's, so every signature check of the app still refuses it. The app's
 * own uid belongs to its package, as on a device (the storage checks ask which package it is).
 */
@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
public class SignedPackageManager extends ShadowApplicationPackageManager {
    @Implementation
    @Override
    protected PackageInfo getPackageInfo(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageInfo info = super.getPackageInfo(packageName, flags);
        if ((flags & PackageManager.GET_SIGNATURES) != 0 && info.signatures == null) {
            info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        }
        return info;
    }

    @Implementation
    @Override
    protected String[] getPackagesForUid(int uid) {
        String[] packages = super.getPackagesForUid(uid);
        if ((packages == null || packages.length == 0) && uid == Process.myUid()) {
            return new String[]{RuntimeEnvironment.getApplication().getPackageName()};
        }
        return packages;
    }
}
