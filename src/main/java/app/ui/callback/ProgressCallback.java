package app.ui.callback;

/**
 * Told how a full-screen ad that a screen waits for is going.
 */
public interface ProgressCallback {
    /** The wait is over; the screen goes on. */
    void reset();

    /** Whether an ad was loaded and can be shown. */
    void setEditable(boolean editable);

    /** Whether the ad is showing (true) or could not be shown (false). */
    void setLoading(boolean loading);
}
