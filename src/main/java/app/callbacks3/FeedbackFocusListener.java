package app.callbacks3;

import android.view.View;

import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2FeedbackActivity;

/**
 * While the feedback text has the focus (the keyboard is up) the navigation bar shows; it hides
 * again when the focus leaves.
 */
public final class FeedbackFocusListener implements View.OnFocusChangeListener {
    private final I2FeedbackActivity activity;

    public FeedbackFocusListener(I2FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.setFocusFlag(hasFocus);
        AppHelper.setNavigationBarShown(activity, hasFocus);
    }
}
