/*
 * Resets PermissionUtils.firstDialog on dismissal, so a later storage check can create and show it
 * again.
 */
package app.util2;

import android.content.DialogInterface;

public final class PermissionDialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AppUtils2.log2("PermissionUtils>>>","permissionDialog>>>>onDismiss");
        PermissionUtils.firstDialog = null;
    }
}
