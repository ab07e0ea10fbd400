package startup;

import android.content.Context;

/**
 * Runs InitManager's set-up on a background thread.
 */
public final class InitTask implements Runnable {
    public final InitManager manager;
    public final Context context;

    public InitTask(InitManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.init(context);
    }
}
