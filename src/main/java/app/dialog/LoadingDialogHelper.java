/*
 * Tracks one ProgressDialog in a static field. Showing a new one first dismisses the old one. Each
 * dialog clears the field when it is dismissed, but only if it is still the current one.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.util.AppHelper;

public final class LoadingDialogHelper {

    public static ProgressDialog dialog;

    public static void showDialog(Context context) {
        try {
            dismissDialog();
            dialog = new ProgressDialog(context);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The identity check stops an older dialog's late dismissal from wiping a
                    // newer one; the parameter shadows the field, so the class name is needed to
                    // reach the field.
                    if (LoadingDialogHelper.dialog == dialog) {
                        LoadingDialogHelper.dialog = null;
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDialogShowing() {
        try {
            return dialog != null && dialog.isShowing();
        } catch (Exception e) {
            e.printStackTrace();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            e.getMessage();
            // A failure while checking is reported as showing.
            return true;
        }
    }
}
