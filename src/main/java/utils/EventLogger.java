package utils;

import app.util.AppHelper;
import util2.LogUtil;

/** Notes what happened in the viewer in the log and the crash report trail. */
public final class EventLogger {
    private EventLogger() {
    }

    public static void logEvent(String event) {
        AppHelper.logMessage(event);
    }

    public static void logInfo(String message) {
        LogUtil.log("Viewer", message);
    }
}
