/*
 * Hides the soft keyboard of an EditText and offers a lazily created singleton.
 */
package app.thumbs;

import app.util.AppHelper;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class KeyboardHelper {
    public static KeyboardHelper instance;

    /**
     * Checks again inside the class lock so threads racing on the first call do not each create an
     * instance.
     */
    public static KeyboardHelper getInstance() {
        if (instance == null) {
            synchronized (KeyboardHelper.class) {
                if (instance == null) {
                    instance = new KeyboardHelper();
                }
            }
        }
        return instance;
    }

    /**
     * A null editText is ignored; HIDE_NOT_ALWAYS leaves the keyboard up if the user explicitly
     * forced it open.
     */
    public static void hideKeyboard(EditText editText) {
        if (editText == null) return;
        InputMethodManager manager = (InputMethodManager)
                editText.getContext().getApplicationContext()
                        .getSystemService(AppHelper.decodeString("", ""));
        manager.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
