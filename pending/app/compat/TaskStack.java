package app.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.content.ColorCompat;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Builds a synthetic back stack of activity intents and starts it.
 */
public final class TaskStack implements Iterable<Intent> {
    public final ArrayList<Intent> intents = new ArrayList<>();
    public final Context context;

    public TaskStack(Context context) {
        this.context = context;
    }

    /**
     * Appends the resolved chain of parent activity intents of the given component,
     * with the root-most parent first.
     *
     * @throws IllegalArgumentException if a parent component cannot be found.
     */
    public final void addParentStack(ComponentName componentName) {
        final Context context = this.context;
        final ArrayList<Intent> intents = this.intents;
        final int insertAt = intents.size();
        try {
            Intent parent = NavHelper.getParentIntent(context, componentName);
            while (parent != null) {
                intents.add(insertAt, parent);
                parent = NavHelper.getParentIntent(context, parent.getComponent());
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Starts the collected intents; the first one becomes the root of a new task.
     */
    public final void startActivities() {
        final ArrayList<Intent> intents = this.intents;
        if (intents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }
        final Intent[] intentArray = intents.toArray(new Intent[0]);
        intentArray[0] = new Intent(intentArray[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        Object lock = ColorCompat.lock;
        ColorCompat.StartHelper.startActivities(context, intentArray, null);
    }

    @Override
    @Deprecated
    public final Iterator<Intent> iterator() {
        return intents.iterator();
    }

    /**
     * Implemented by an Activity that supplies its own parent activity Intent.
     */
    public interface ParentIntentProvider {
        Intent getSupportParentActivityIntent();
    }
}
