/*
 * Listener for a staged operation: a start signal, stage changes, and current-of-total progress
 * counts.
 */
package app.fileindex;

public interface ProgressCallback {
    void onStage(int stage);

    void onProgress(int current, int total);

    void onStart();
}
