/*
 * Two path checks: one tests for a "pdf" extension, ignoring case, and one tests that a path names
 * an existing, readable regular file.
 */
package app.util2;

import android.text.TextUtils;

import java.io.File;

public final class FileChecks {
    public static boolean isPdfFile(String path) {
        String fileName = new File(path).getName();
        // With no dot, lastIndexOf gives -1 and the whole name is compared, so a file named just
        // "pdf" also passes.
        String postfix = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        if (TextUtils.equals(postfix, "pdf")) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Null or empty paths return false without touching the file system.
     */
    public static boolean isReadableFile(String filePath) {
        boolean isReadable = false;

        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            isReadable = file.exists() && file.isFile() && file.canRead();
        }
        return isReadable;

    }


}
