/*
 * Holds one Context, set once in the constructor; the class also has a static initializer that
 * runs on first load.
 */
package app.fileindex;

import android.content.Context;

import app.util.AppHelper;

public final class ContextHolder {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    static {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
    }
}
