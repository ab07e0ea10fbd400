/*
 * Storage permission explanation shown before Android 11. Back and outside taps do not close it,
 * so the user must press one of its two buttons. Cancel dismisses the dialog and then reports
 * onCancel; allow reports onConfirm and does not dismiss.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseDialog;
import app.permission.PermissionCallback;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/**
 * Before Android 11: tells why the app asks to read and write storage; allow asks for it.
 */
public final class PermissionDialog2 extends BaseDialog {
    public final PermissionCallback callback;

    public PermissionDialog2(Activity activity, PermissionCallback callback) {
        super(activity);
        this.callback = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_itp_permission);
        // The two buttons are the only way out: the back key and taps outside the dialog do
        // nothing.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((ImageView) findViewById(R.id.iv_dia_permission)).setImageResource(R.drawable.img_permission_required);
        ((TextView) findViewById(R.id.tv_dia_permission_content)).setText(R.string.dialog_permission_content_write_exp);
        // The dialog is dismissed before onCancel runs, so the callback sees it already closed.
        findViewById(R.id.tv_dia_permission_cancel).setOnClickListener(v -> {
            dismiss();
            callback.onCancel();
        });
        // Allow leaves the dialog showing; this listener does not dismiss it.
        findViewById(R.id.tv_dia_permission_allow).setOnClickListener(v -> callback.onConfirm());
    }
}
