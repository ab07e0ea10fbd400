package app.pdf;

import android.os.Build;

/**
 * Whether the device has the all-files storage permission model (Android 11 and later).
 */
public final class ExternalStorageCheck {
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
