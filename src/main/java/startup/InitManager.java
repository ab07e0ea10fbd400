package startup;

import android.content.Context;

/**
 * Runs the app's one-time background set-up; InitTask calls it off the main thread at start.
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
        if (initialized) {
            return;
        }
        // the app's folders, made before the first screen needs them
        context.getApplicationContext().getCacheDir().mkdirs();
        context.getApplicationContext().getFilesDir().mkdirs();
        initialized = true;
    }
}
