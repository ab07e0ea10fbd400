package zoom;

import android.hardware.Camera;

/**
 * Sets the camera's zoom from a level between 0 (none) and 2 (the camera's greatest zoom).
 */
public final class ZoomHelper {
    public void applyZoom(Camera camera, float level) {
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            float clamped = Math.max(0f, Math.min(2f, level));
            parameters.setZoom(Math.round(clamped / 2f * parameters.getMaxZoom()));
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
