/*
 * Cleans the RenameFileDialog's name field as the user types. It removes every occurrence of a
 * decoded sequence and moves the cursor to the end. When the text starts with a decoded prefix, it
 * passes the text through FileNameFilter.DotStripper.stripLeadingDots. Every edit also hides the
 * name-exists warning.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.AppHelper;
import app.util2.FileNameFilter;

public final class RenameTextWatcher implements TextWatcher {
    public final RenameFileDialog owner;

    public RenameTextWatcher(RenameFileDialog renameFileDialog) {
        this.owner = renameFileDialog;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.toString().contains(AppHelper.decodeString("", ""))) {
            // setText fires this watcher again; the repetition stops once the text no longer
            // contains the sequence.
            owner.nameInput.setText(s.toString().replace(AppHelper.decodeString("", ""), ""));
            AppCompatEditText et = owner.nameInput;
            // The cursor is moved to the end because replacing the whole text would otherwise
            // leave it at the start.
            et.setSelection(et.getText().length());
        }
        if (!TextUtils.isEmpty(s) && s.toString().startsWith(AppHelper.decodeString("", ""))) {
            TextView textView = owner.nameInput;
            textView.setText(FileNameFilter.DotStripper.INSTANCE.stripLeadingDots(s));
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        // Any edit hides the warning, so it shows only until the next change.
        owner.nameExistsLayout.setVisibility(View.GONE);
    }
}
