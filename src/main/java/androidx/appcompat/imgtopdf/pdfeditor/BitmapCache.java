package androidx.appcompat.imgtopdf.pdfeditor;

import android.graphics.Bitmap;

/** The last page picture drawn; dropped when another document opens. */
public final class BitmapCache {
    public static Bitmap cache;
}
