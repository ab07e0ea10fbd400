package app.filepath;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's own folder for PDFs, and copies of documents that other apps hand it.
 */
public final class StorageDirs {
    /** The app's PDF folder in its external files area, made when missing. */
    public static File getDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "PDF");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** Copies the URI's content to dir/fileName; the copy, or null when it cannot be read. */
    public static File copyToDir(Context context, Uri uri, String fileName, File dir) {
        File target = new File(dir, fileName);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                target.delete();
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
            return null;
        }
    }
}
