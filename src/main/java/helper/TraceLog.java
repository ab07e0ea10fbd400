package helper;

import app.util.AppHelper;

/** The steps a screen went through, kept for a crash report. */
public final class TraceLog {
    private TraceLog() {
    }

    public static void add(String step) {
        AppHelper.logMessage(step);
    }
}
