/*
 * A TextWatcher that copies the input's full text into its text box after every edit and
 * invalidates the box so it redraws.
 */
package editor.textbox;

import android.text.Editable;
import android.text.TextWatcher;

/** What is typed in a text box's input becomes the box's text. */
public final class BoxTextWatcher implements TextWatcher {
    public final TextBoxView box;

    public BoxTextWatcher(TextBoxView box) {
        this.box = box;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The whole text is copied each time, not just the changed range. lineFeedText is reset to
        // the same raw string on every edit.
        box.text = editable.toString();
        box.lineFeedText = box.text;
        box.invalidate();
    }
}
