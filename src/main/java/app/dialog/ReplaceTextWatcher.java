/*
 * Removes a fixed substring, obtained from AppHelper.decodeString, from a RenameDialog's field
 * whenever an edit leaves it in the text.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.AppHelper;

public final class ReplaceTextWatcher implements TextWatcher {

    public final RenameDialog dialog;

    public ReplaceTextWatcher(RenameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().contains(AppHelper.decodeString("", ""))) {
            dialog.editText.setText(s.toString().replace(AppHelper.decodeString("", ""), ""));
            // setText moves the cursor, so it is placed back at the end of the cleaned text.
            dialog.editText.setSelection(dialog.editText.getText().length());
        }
    }
}
