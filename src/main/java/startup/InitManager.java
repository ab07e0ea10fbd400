package startup;

import android.content.Context;

/**
 * The app's one-time background set-up at start; InitTask runs it off the main thread and it
 * records that it ran.
 */
public final class InitManager {
    private static InitManager instance;

    public volatile boolean initialized;

    public static synchronized InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        initialized = true;
    }
}
