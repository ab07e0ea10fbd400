package coroutine;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

/**
 * File-name helpers for documents picked through content URIs.
 */
public class CoroutineUtilsKt {
    /** Set once the app's one-time background start-up work has been started. */
    public static boolean started;

    /** ".pdf" for "application/pdf"; "" when the type is unknown. */
    public static String getExtensionFromMimeType(String mimeType) {
        String extension = TextUtils.isEmpty(mimeType) ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        return TextUtils.isEmpty(extension) ? "" : "." + extension;
    }

    /** Whether the file name ends in an extension such as ".pdf". */
    public static boolean hasExtension(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        int dot = name.lastIndexOf('.');
        return dot > 0 && dot < name.length() - 1;
    }
}
