/*
 * Wraps one `Activity` so the crash dialog listeners can share it and finish it.
 */
package crashdialog;

import android.app.Activity;

public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
