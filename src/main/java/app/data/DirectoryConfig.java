package app.data;

import android.os.Environment;

import java.io.File;

/**
 * Where the app looks for documents that other apps hand it by name only.
 */
public final class DirectoryConfig {
    private static DirectoryConfig instance;

    public static DirectoryConfig getInstance() {
        if (instance == null) {
            instance = new DirectoryConfig();
        }
        return instance;
    }

    /** The shared Documents folder, ending with a separator. */
    public static String getDocumentsDirPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + File.separator;
    }
}
