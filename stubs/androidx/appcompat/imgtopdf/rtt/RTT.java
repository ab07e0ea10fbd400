// Stand-in for the app's native page-edge detector (a JNI library that cannot be had here). It
// does the work in plain Java: the page is the region that differs from the image border, and its
// corners are the region's extreme points.
package androidx.appcompat.imgtopdf.rtt;

import android.graphics.Bitmap;

public final class RTT {
    private RTT() {
    }

    /**
     * The page's corners in pixels: top-left x, y, top-right x, y, bottom-left x, y, bottom-right
     * x, y. The whole image when no page stands out from the border. precise looks at every pixel
     * and takes smaller differences; otherwise every second pixel is looked at.
     */
    public static float[] findRectPoint(Bitmap bitmap, boolean precise) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float[] corners = {0, 0, width, 0, 0, height, width, height};
        if (width < 3 || height < 3) {
            return corners;
        }
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        long borderSum = 0;
        int borderCount = 0;
        for (int x = 0; x < width; x++) {
            borderSum += luminance(pixels[x]) + luminance(pixels[(height - 1) * width + x]);
            borderCount += 2;
        }
        for (int y = 0; y < height; y++) {
            borderSum += luminance(pixels[y * width]) + luminance(pixels[y * width + width - 1]);
            borderCount += 2;
        }
        int background = (int) (borderSum / borderCount);
        int threshold = precise ? 30 : 45;
        int step = precise ? 1 : 2;
        int bestTopLeft = Integer.MAX_VALUE, bestBottomRight = Integer.MIN_VALUE;
        int bestTopRight = Integer.MIN_VALUE, bestBottomLeft = Integer.MIN_VALUE;
        boolean found = false;
        for (int y = 1; y < height - 1; y += step) {
            for (int x = 1; x < width - 1; x += step) {
                if (Math.abs(luminance(pixels[y * width + x]) - background) < threshold) {
                    continue;
                }
                found = true;
                if (x + y < bestTopLeft) {
                    bestTopLeft = x + y;
                    corners[0] = x;
                    corners[1] = y;
                }
                if (x - y > bestTopRight) {
                    bestTopRight = x - y;
                    corners[2] = x;
                    corners[3] = y;
                }
                if (y - x > bestBottomLeft) {
                    bestBottomLeft = y - x;
                    corners[4] = x;
                    corners[5] = y;
                }
                if (x + y > bestBottomRight) {
                    bestBottomRight = x + y;
                    corners[6] = x;
                    corners[7] = y;
                }
            }
        }
        return found ? corners : new float[] {0, 0, width, 0, 0, height, width, height};
    }

    private static int luminance(int pixel) {
        return (((pixel >> 16) & 0xff) * 299 + ((pixel >> 8) & 0xff) * 587 + (pixel & 0xff) * 114) / 1000;
    }
}
