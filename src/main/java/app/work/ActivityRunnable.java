package app.work;

import android.app.Activity;

import gartaren.tasks.UiActionTask;

/** Hands a job found on a worker thread to the activity's UI thread (UiActionTask of the same id). */
public final class ActivityRunnable implements Runnable {
    public final Activity activity;
    public final int id;

    public ActivityRunnable(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new UiActionTask(activity, id));
    }
}
