package capture;

/**
 * The camera screen, told when a capture has ended (saved or timed out).
 */
public interface CaptureListener {
    void finishCapture();
}
