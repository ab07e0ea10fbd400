package startup;

import android.app.Activity;

import app.fileindex.FileIndexManager;

/**
 * First-run screens start indexing the device's PDFs while the user reads them.
 */
public final class StartupHelper {
    public static void init(Activity activity) {
        FileIndexManager manager = FileIndexManager.getInstance(activity);
        if (!manager.scanning) {
            manager.startScan(null, false);
        }
    }
}
