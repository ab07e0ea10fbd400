/*
 * Text watcher that AddTextDialog attaches to its edit field. After each change it copies the text
 * into the preview and shows the cancel button only while the field is non-empty. When
 * filterEnabled is set, it splits the text by regStr and keeps only the pieces where filterPattern
 * finds no match. It then writes that reduced text back into the field, moves the cursor to its
 * end and shows it in the preview.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.regex.Matcher;

/*
 * Mirrors the edited text into the preview, optionally dropping filtered characters
 */
public final class TextChangeWatcher implements TextWatcher {

    public final AddTextDialog dialog;

    public TextChangeWatcher(AddTextDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String regStr = "";
        //update the preview text
        if (dialog.filterEnabled) {
            StringBuilder resultString = new StringBuilder();
            if (!TextUtils.isEmpty(s)) {
                String[] keyString = s.toString().split(regStr);
                for (int i = 0; i < keyString.length; i++) {
                    Matcher matcher = dialog.filterPattern.matcher(keyString[i]);
                    if (!matcher.find()) {
                        resultString.append(keyString[i]);
                    }
                }
            }
            // Writing back only when the result differs ends the loop: setText fires
            // afterTextChanged again, and the reduced text then passes the filter unchanged.
            if (!resultString.toString().equals(s.toString())) {
                dialog.editText.setText(resultString.toString());
                // Moves the cursor to the end of the reduced text, so its position is always
                // within the new length.
                dialog.editText.setSelection(resultString.length());
            }
            dialog.showTextView.setText(resultString.toString());
        } else {
            dialog.showTextView.setText(s);
        }

        // The cancel button is visible only while the field holds at least one character,
        // whitespace included.
        if (s.toString().length() > 0) {
            dialog.cancelButton.setVisibility(View.VISIBLE);
        } else {

            dialog.cancelButton.setVisibility(View.GONE);

        }
    }
}
