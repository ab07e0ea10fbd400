/*
 * Resets PermissionUtils.secondDialog on dismissal, so the next storage check that needs it
 * creates a fresh one.
 */
package app.util2;

import android.content.DialogInterface;

public final class PermissionDialogSecondDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AppUtils2.log2("PermissionUtils>>>","permissionDialog2>>>>onDismiss");
        PermissionUtils.secondDialog = null;

    }
}
