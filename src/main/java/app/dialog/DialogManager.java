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
                    if (currentDialog != null) {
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
