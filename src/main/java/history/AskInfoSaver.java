package history;

import android.app.Activity;

import app.askinfo.AskInfoStore;
import app.askinfo.FileHelper;

/** The document being made was left on purpose: it is no longer offered to be resumed. */
public final class AskInfoSaver {
    private AskInfoSaver() {
    }

    public static void save(Activity activity) {
        AskInfoStore.ready = false;
    }

    /** The document being made was thrown away: what was saved of it goes too. */
    public static void reset(Activity activity) {
        FileHelper.clearAskInfoDir();
        AskInfoStore.ready = false;
    }
}
