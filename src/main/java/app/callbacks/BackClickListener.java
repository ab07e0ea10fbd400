/*
 * Click listener for the title bar's back arrow: a click on it finishes the activity it was built
 * with.
 */
package app.callbacks;

import android.app.Activity;
import android.view.View;

/**
 * The title bar's back arrow closes the screen.
 */
public final class BackClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int id;

    public BackClickListener(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
