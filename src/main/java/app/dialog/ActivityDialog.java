/*
 * Thin BaseDialog subclass that passes its Activity straight to the parent and declares an empty
 * DialogCallback interface.
 */
package app.dialog;

import android.app.Activity;

import app.base.BaseDialog;

public final class ActivityDialog extends BaseDialog {
    public static final int defaultValue = 0;


    public ActivityDialog(Activity activity) {
        super(activity);
    }

    public interface DialogCallback {

    }
}
