/*
 * Permission dialog listener doing nothing on cancel or allow, paired in the debug menu with the
 * extra argument 2.
 */
package app.debug.menu;

import app.dialog.PermissionDialog;

public final class NoOpDialogCallbackD implements PermissionDialog.PermissionListener {
    @Override // app.dialog.PermissionDialog.PermissionListener
    public final void onCancel() {
    }

    @Override // app.dialog.PermissionDialog.PermissionListener
    public final void onAllow() {
    }
}
