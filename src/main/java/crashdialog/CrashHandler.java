/*
 * Uncaught-exception handler that logs every crash and may open a crash screen instead of letting
 * the crash proceed. This happens only for resource-lookup and layout-inflation failures in
 * installs from the Play Store or with no recorded installer. Every other crash is passed to the
 * handler that was the default when this one was constructed.
 */
package crashdialog;

import app.util2.LogUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.crash.I2CrashCatchActivity;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Context context;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Context context) {
        this.context = context;
        // Captures whatever handler is the default at construction time. Crashes that are not
        // intercepted are forwarded to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        final Context con = context;
        try {
            LogUtils.logException(t.getName(), e);
            // Crashes with a null or empty message skip the special handling and go straight to
            // the previous handler.
            if (e == null || TextUtils.isEmpty(e.getMessage())) {
                defaultHandler.uncaughtException(t, e);
                return;
            }
            String className = e.getClass().getName();
            for (StackTraceElement ste : e.getStackTrace()) {
                LogUtils.logError("getClassName:" + ste.getClassName());
                LogUtils.logError("getName:" + ste.getClass().getName());
            }
            // Matches by substring of the exception's class name. Only these two exception types
            // can reach the crash screen.
            if (className.contains("android.content.res.Resources$NotFoundException")
                    || className.contains("android.view.InflateException")) {
                String install = con.getPackageManager().getInstallerPackageName(con.getPackageName());
                // A null installer name counts the same as the Play Store installer. Any other
                // installer falls through to the previous handler.
                if (install == null || install.equalsIgnoreCase("com.android.vending")) {
                    int exitCode = I2CrashCatchActivity.DEFAULT_CODE;
                    Intent intent = new Intent(con, I2CrashCatchActivity.class);
                    // A non-Activity context, such as the application, needs
                    // `FLAG_ACTIVITY_NEW_TASK` to start an activity.
                    if (!(con instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    con.startActivity(intent);
                    return;
                }
            }
            defaultHandler.uncaughtException(t, e);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }
}
