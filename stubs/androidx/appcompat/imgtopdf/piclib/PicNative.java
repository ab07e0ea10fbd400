// Stand-in for the app's native perspective-crop library (a JNI library that cannot be had here).
// The library is not there, so the call fails as a missing native method does, and the caller's
// own Java perspective transform does the crop.
package androidx.appcompat.imgtopdf.piclib;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;

public final class PicNative {
    private PicNative() {
    }

    public static Bitmap a(Bitmap bitmap, ArrayList<Point> points) {
        throw new UnsatisfiedLinkError("the native perspective-crop library is not in this build");
    }
}
