/*
 * Converts an ApplicationExitInfo to its string form and discards the result.
 */
package app.camera.tasks;

import android.app.ApplicationExitInfo;

public final class ExitInfoLogger {

    public static void logExitInfo(ApplicationExitInfo exitInfo) {
        exitInfo.toString();
    }
}
