package app.ui;

import android.content.Context;

import app.tasks.ContextTask;

/**
 * Pairs a {@link Context} with a label.
 */
public final class ContextLabelPair implements ContextTask {
    public final Context context;
    public final String label;

    public ContextLabelPair(Context context, String label) {
        this.context = context;
        this.label = label;
    }


}
