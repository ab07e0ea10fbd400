package camerautil;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

import size.CameraSize;

/**
 * Camera sizes and orientation for the legacy camera API.
 */
public final class CameraUtils {
    /** The picture size used when the camera lists none. */
    public static final CameraSize DEFAULT_SIZE = new CameraSize(1920, 1080);

    /** Degrees the preview must turn to stand upright on the screen as the activity is turned. */
    public static int getDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The supported preview size whose ratio is closest to the view's (taken upright, the longer
     * side first), the largest among equals; the view's size when the camera lists none.
     */
    public static CameraSize getOptimalPreviewSize(Camera camera, CameraSize viewSize) {
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return viewSize;
        }
        float target = Math.max(viewSize.width, viewSize.height) / (float) Math.max(1, Math.min(viewSize.width, viewSize.height));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs(size.width / (float) size.height - target);
            if (diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f && best != null && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return new CameraSize(best.width, best.height);
    }
}
