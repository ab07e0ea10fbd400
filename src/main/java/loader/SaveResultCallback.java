package loader;

import android.content.Context;

import java.io.File;

/**
 * Loads the secondary class files of the installed package once per process. Every class of the
 * app is in its primary file here, so installing only records that it ran.
 */
public final class SaveResultCallback {
    public static boolean installed;

    private SaveResultCallback() {
    }

    public static synchronized void install(Context context, File sourceApk, File dataDir) {
        installed = true;
    }
}
