package app.tasks;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import app.callbacks.FeedbackActivity;

/**
 * Once the feedback form is laid out, its text field takes the focus and the keyboard shows.
 */
public final class FeedBackShowTask implements Runnable {
    private final FeedbackActivity activity;
    private final int id;

    public FeedBackShowTask(FeedbackActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        EditText input = activity.getInputEditText();
        if (input != null && input.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
