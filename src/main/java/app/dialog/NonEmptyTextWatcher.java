/*
 * Keeps the reset-password dialog's OK button enabled only while the watched text is non-empty,
 * re-checking after each edit; the other two callbacks do nothing.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class NonEmptyTextWatcher implements TextWatcher {
    public final ResetPasswordDialog owner;

    public NonEmptyTextWatcher(ResetPasswordDialog resetPasswordDialog) {
        owner = resetPasswordDialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // TextUtils.isEmpty treats null and zero-length text the same, so clearing the field
        // disables the button.
        boolean hasText = !TextUtils.isEmpty(s);
        owner.okButton.setEnabled(hasText);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
