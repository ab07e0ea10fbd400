// Stand-in for the app's native image-filter library (a JNI library that cannot be had here). It
// does the work in plain Java: a levels stretch that makes paper white and ink dark.
package androidx.appcompat.imgtopdf.ftt;

import android.content.Context;
import android.graphics.Bitmap;

public final class FTT {
    private FTT() {
    }

    /**
     * Enhances a photographed page in place. Mode 0 is for documents: the levels are stretched
     * between the darkest and brightest 2% and the result is turned grey. Mode 1 keeps the colours
     * and only stretches the levels. Returns false when the bitmap cannot be changed.
     */
    public static boolean filterBitmap(Context context, Bitmap bitmap, int mode) {
        if (bitmap == null || !bitmap.isMutable() || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] histogram = new int[256];
        for (int pixel : pixels) {
            histogram[luminance(pixel)]++;
        }
        int low = percentile(histogram, pixels.length, 0.02);
        int high = percentile(histogram, pixels.length, 0.98);
        if (high <= low) {
            return true;
        }
        float scale = 255f / (high - low);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            int alpha = pixel >>> 24;
            if (mode == 0) {
                int grey = stretch(luminance(pixel), low, scale);
                pixels[i] = (alpha << 24) | (grey << 16) | (grey << 8) | grey;
            } else {
                int r = stretch((pixel >> 16) & 0xff, low, scale);
                int g = stretch((pixel >> 8) & 0xff, low, scale);
                int b = stretch(pixel & 0xff, low, scale);
                pixels[i] = (alpha << 24) | (r << 16) | (g << 8) | b;
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return true;
    }

    static int luminance(int pixel) {
        return (((pixel >> 16) & 0xff) * 299 + ((pixel >> 8) & 0xff) * 587 + (pixel & 0xff) * 114) / 1000;
    }

    private static int stretch(int value, int low, float scale) {
        return Math.max(0, Math.min(255, Math.round((value - low) * scale)));
    }

    private static int percentile(int[] histogram, int total, double fraction) {
        long target = Math.round(total * fraction);
        long seen = 0;
        for (int level = 0; level < 256; level++) {
            seen += histogram[level];
            if (seen >= target) {
                return level;
            }
        }
        return 255;
    }
}
