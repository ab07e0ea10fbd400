/*
 * A centred dialog that asks the user to confirm an action and reports which button closed it to
 * its Callback. With type 1 it shows the stored security question, reveals the answer field and
 * lets OK through only when the typed answer matches the stored one. Any other type just shows the
 * fixed confirmation message.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.base.BaseDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import settings.AppSettings;

/**
 * Asks the user to confirm an action: 0 turning the security question off; 1 a forgotten
 * password, confirmed only by the answer to the security question that was set.
 */
public final class ConfirmDialog extends BaseDialog {
    /** Told which button closed the dialog. */
    public interface Callback {
        void onCancel();

        void onConfirm();
    }

    /**
     * Only 1 is checked anywhere. Every other value takes the plain confirmation path and skips
     * the answer check.
     */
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
        TextView message = findViewById(R.id.tv_confirm_message);
        EditText answer = findViewById(R.id.et_confirm_answer);
        AppSettings settings = AppSettings.getInstance(getContext());
        if (type == 1) {
            String[] questions = getContext().getResources().getStringArray(R.array.security_questions);
            // The stored index is clamped to the last entry, so an index past the array still
            // shows a question. For example, 7 with five questions shows question 4.
            message.setText(questions[Math.min(settings.securityQuestionIndex, questions.length - 1)]);
            answer.setVisibility(View.VISIBLE);
        } else {
            message.setText(R.string.confirm_close_security_question);
        }
        // Cancel closes the dialog before the callback runs, so the callback already finds it
        // dismissed.
        findViewById(R.id.tv_confirm_cancel).setOnClickListener(v -> {
            dismiss();
            callback.onCancel();
        });
        findViewById(R.id.tv_confirm_ok).setOnClickListener(v -> {
            // The trimmed input is compared exactly and case-sensitively with the stored answer.
            // On a mismatch the dialog stays open with an error on the field, and neither callback
            // method runs.
            if (type == 1 && !TextUtils.equals(answer.getText().toString().trim(), settings.securityAnswer)) {
                answer.setError(getContext().getString(R.string.wrong_security_answer));
                return;
            }
            dismiss();
            callback.onConfirm();
        });
    }
}
