/*
 * TextWatcher for UnlockPwdDialog that hides the password error after each edit; the before and
 * on-change callbacks do nothing.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class HideOnTextChangeWatcher implements TextWatcher {
    public final UnlockPwdDialog owner;

    public HideOnTextChangeWatcher(UnlockPwdDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        UnlockPwdDialog dialog = this.owner;
        // The visibility check skips showPasswordError(false) when the error layout is already
        // hidden or gone.
        if (dialog.pwdErrorLayout.getVisibility() == View.VISIBLE) {
            dialog.showPasswordError(false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
