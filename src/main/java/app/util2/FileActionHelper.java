package app.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

/**
 * What the app does with a PDF file on the device: show its size, open it in another app, share
 * it, delete it.
 */
public final class FileActionHelper {
    private static final String PDF_TYPE = "application/pdf";

    private FileActionHelper() {
    }

    /** A size such as "512 B", "2.4 KB" or "1.3 MB". */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = bytes;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    public static String formatSizeFromPath(String path) {
        return formatSize(path == null ? 0L : new File(path).length());
    }

    private static Uri contentUri(Activity activity, File file) {
        return FileProvider.getUriForFile(activity, activity.getPackageName(), file);
    }

    /** Lets the user pick another app to open the PDF with. */
    public static void openFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(contentUri(activity, file), PDF_TYPE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, file.getName()));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openFile(File file, Activity activity) {
        openFile(activity, file);
    }

    /** Shares the PDF through the app the user picks. */
    public static void handleFile(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType(PDF_TYPE)
                .putExtra(Intent.EXTRA_STREAM, contentUri(activity, file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(Intent.createChooser(intent, file.getName()));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** The bytes the pictures take on disk. */
    public static long totalSize(java.util.List images) {
        long total = 0;
        for (Object image : images) {
            String path = ((app.crop2.ImageItem) image).path;
            if (path != null) {
                total += new File(path).length();
            }
        }
        return total;
    }
}
