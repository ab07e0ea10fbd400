package app.dialog;

import android.view.View;

/** Clears the answer field of the security question dialog. */
public final class ClearFieldClickListener implements View.OnClickListener {
    public final SecurityQuestionDialog dialog;

    public ClearFieldClickListener(SecurityQuestionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.answerInput.setText("");
    }
}
