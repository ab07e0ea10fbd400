package util;

import android.os.Build;

/**
 * Devices whose WebView keeps its data-directory lock under a second, vendor-specific name.
 */
public final class DeviceChecker {
    private DeviceChecker() {
    }

    public static boolean isSpecialDevice() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
