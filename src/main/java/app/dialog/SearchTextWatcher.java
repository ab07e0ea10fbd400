/*
 * Watches the rename field: after each edit it shows the clear icon only for non-empty text, and
 * hides the dialog's name-taken note so an old warning goes once the name changes.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/** While a new name is typed: the clear icon shows for a non-empty name, the name-taken note hides. */
public final class SearchTextWatcher implements TextWatcher {
    public final RenameFileDialog2 dialog;
    public final View clearIcon;

    public SearchTextWatcher(RenameFileDialog2 dialog, View clearIcon) {
        this.dialog = dialog;
        this.clearIcon = clearIcon;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check is on untrimmed text, so a name of only spaces still shows the clear icon.
        clearIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        // The null check allows a dialog without that layout; its visibility changes only while it
        // is showing.
        if (dialog.nameExistsLayout != null && dialog.nameExistsLayout.getVisibility() == View.VISIBLE) {
            dialog.nameExistsLayout.setVisibility(View.GONE);
        }
    }
}
