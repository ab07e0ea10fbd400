package app.thumbs;


import android.content.Context;
import android.os.Build;
import android.view.View;

import java.util.Locale;

public final class DeviceUtils {

    // Kiểm tra nếu thiết bị Android 11+
    public static boolean isAtLeastR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    // Kiểm tra nếu layout là RTL
    public static boolean isRtl(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        return android.text.TextUtils.getLayoutDirectionFromLocale(locale) ==
                View.LAYOUT_DIRECTION_RTL;
    }
}
