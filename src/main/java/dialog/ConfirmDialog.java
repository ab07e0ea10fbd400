package dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import app.base.BaseDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/**
 * Asks the user to confirm an action: 0 turning the security question off, 1 deleting PDFs.
 */
public final class ConfirmDialog extends BaseDialog {
    /** Told which button closed the dialog. */
    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    private final int type;
    private final Callback callback;

    public ConfirmDialog(Context context, int type, Callback callback) {
        super(context, R.style.CenterDialog);
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_i2_confirm);
        ((TextView) findViewById(R.id.tv_confirm_message)).setText(type == 1 ? R.string.confirm_delete : R.string.confirm_close_security_question);
        findViewById(R.id.tv_confirm_cancel).setOnClickListener(v -> {
            dismiss();
            callback.onCancel();
        });
        findViewById(R.id.tv_confirm_ok).setOnClickListener(v -> {
            dismiss();
            callback.onConfirm();
        });
    }
}
