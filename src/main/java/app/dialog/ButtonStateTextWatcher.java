/*
 * Keeps the security question dialog's OK button and clear icon in step with the answer field;
 * after each edit, afterTextChanged sets both from the whole current text.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Enables the OK button and shows the clear icon only while an answer is typed. */
public final class ButtonStateTextWatcher implements TextWatcher {
    public final SecurityQuestionDialog dialog;
    public final View okButton;
    public final View clearButton;

    public ButtonStateTextWatcher(SecurityQuestionDialog dialog, View okButton, View clearButton) {
        this.dialog = dialog;
        this.okButton = okButton;
        this.clearButton = clearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces alone are no answer: "  " trims to length 0, so OK stays disabled.
        boolean typed = s.toString().trim().length() > 0;
        okButton.setEnabled(typed);
        // The untrimmed length is used here, so the clear icon still shows for spaces and they can
        // be cleared.
        clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
