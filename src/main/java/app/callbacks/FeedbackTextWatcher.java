package app.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Each change of the feedback text enables or disables its submit button.
 */
public final class FeedbackTextWatcher implements TextWatcher {
    private final FeedbackActivity activity;

    public FeedbackTextWatcher(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.updateSubmitState();
    }
}
