/*
 * Keeps at most one SecondTipsDialog on screen through a static reference. showDialog dismisses
 * any current dialog, builds and shows a new one, and registers a dismiss listener that clears the
 * reference. showAlert packs the title, message and button text into an ActivityListener and
 * applies cancelability after showing. Failures while showing are caught and printed.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import tips.ActivityListener;

public final class DialogManager {
    public static SecondTipsDialog currentDialog;

    public static void showDialog(Context context, ActivityListener interfac3, SecondTipsDialog.SecondTipsListener callback) {
        try {
            dismissCurrent();

            currentDialog = new SecondTipsDialog(context, interfac3, callback);

            currentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public final void onDismiss(DialogInterface dialog) {
                    // Checks identity because the dismiss event of an older dialog can arrive
                    // after the new one is stored, and it must not clear the newer reference. The
                    // callback is also set to null.
                    if (currentDialog != null && currentDialog == dialog) {
                        currentDialog.callback = null;
                        currentDialog = null;
                    }
                }
            });
            currentDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows a tips dialog with a title and a message; an empty okText keeps the layout's own. */
    public static void showAlert(Context context, String title, String message, String okText, boolean cancelable,
                                 SecondTipsDialog.SecondTipsListener callback) {
        ActivityListener tips = new ActivityListener();
        tips.title = title;
        tips.message = message;
        tips.confirmText = okText;
        showDialog(context, tips, callback);
        // Guarded because showDialog swallows exceptions and may leave no dialog stored.
        if (currentDialog != null) {
            currentDialog.setCancelable(cancelable);
        }
    }

    /**
     * Dismiss dialog hiện tại nếu tồn tại
     */
    public static void dismissCurrent() {
        try {
            if (currentDialog != null) {
                currentDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
