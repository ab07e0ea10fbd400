package editor.textbox;

import android.view.View;

/** The keyboard goes when a text box's input loses focus. */
public final class BoxFocusListener implements View.OnFocusChangeListener {
    public final TextBoxView box;

    public BoxFocusListener(TextBoxView box) {
        this.box = box;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            box.toggleKeyboard(false);
        }
    }
}
