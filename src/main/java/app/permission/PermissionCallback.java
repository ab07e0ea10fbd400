package app.permission;

/**
 * Answer to a permission explanation dialog.
 */
public interface PermissionCallback {
    void onCancel();

    void onConfirm();
}
