package app.adevents;

import callbacks.TaskHandle;

/** What the first-run guide hears from the ad layer. */
public interface AdEventListener {
    /** The ad for a guide step (such as "init_splash" or "language_guide") loaded or failed. */
    void onLoadResult(String step, boolean loaded, TaskHandle done);

    void onAdShown(TaskHandle done);

    void onAdClosed(TaskHandle done);
}
