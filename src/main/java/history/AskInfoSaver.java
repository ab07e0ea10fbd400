package history;

import android.app.Activity;

import app.askinfo.AskInfoStore;

/** The document being made was left on purpose: it is no longer offered to be resumed. */
public final class AskInfoSaver {
    private AskInfoSaver() {
    }

    public static void save(Activity activity) {
        AskInfoStore.ready = false;
    }
}
