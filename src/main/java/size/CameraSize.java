package size;

/**
 * A camera preview or picture size in pixels.
 */
public final class CameraSize {
    public final int width;
    public final int height;

    public CameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Width over height. */
    public float aspectRatio() {
        return height == 0 ? 0f : width / (float) height;
    }
}
