/*
 * Explains why a permission is needed and offers allow and cancel buttons. onCreate loads the
 * layout and picks the image and text by permissionType: 1 selects the camera image and text, and
 * 2 and 3 share one image with two different texts. Any other value keeps the layout's defaults.
 * Allow goes through PermissionAllowClickListener and cancel through DismissClickListener4. Both
 * constructors turn off cancelling, so the back key and outside touches do not close it.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class PermissionDialog extends BaseDialog {
    public final Activity activity;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public final PermissionListener callback;
    /**
     * Not final: the two-argument constructor leaves it at 0, which matches none of the branches
     * in onCreate.
     */
    public int permissionType;

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_itp_permission);
        this.setCancelable(this.cancelable);
        this.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        // setupWindow runs from the show listener, so it happens once the window is displayed;
        // SecondTipsDialog calls it directly in onCreate instead.
        this.setOnShowListener(dialogInterface -> this.setupWindow(false));

        final TextView cancelButton = findViewById(R.id.tv_dia_permission_cancel);
        final TextView allowButton = findViewById(R.id.tv_dia_permission_allow);

        final ImageView imageView = findViewById(R.id.iv_dia_permission);
        final TextView content = findViewById(R.id.tv_dia_permission_content);

        if (permissionType == 1) {
            imageView.setImageResource(R.drawable.img_permission_camera);
            content.setText(R.string.dialog_permission_content_camera);
        } else if (permissionType == 2) {
            imageView.setImageResource(R.drawable.img_permission_required);
            content.setText(R.string.dialog_permission_content_write_exp);
        } else if (permissionType == 3) {
            imageView.setImageResource(R.drawable.img_permission_required);
            content.setText(R.string.dialog_permission_content_external_express);
        }

        allowButton.setOnClickListener(new PermissionAllowClickListener(PermissionDialog.this));

        cancelButton.setOnClickListener(new DismissClickListener4(PermissionDialog.this));
    }

    public PermissionDialog(Activity activity, PermissionListener callback) {
        super(activity);
        this.activity = activity;
        this.cancelable = false;
        this.canceledOnTouchOutside = false;
        this.callback = callback;
    }

    public PermissionDialog(Activity activity, PermissionListener callback, int permissionType) {
        super(activity);
        this.activity = activity;
        this.cancelable = false;
        this.canceledOnTouchOutside = false;
        this.callback = callback;
        this.permissionType = permissionType;
    }

    public interface PermissionListener {
        void onCancel();

        void onAllow();
    }
}
