package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

import app.base.BaseDialog;

/** A spinning wheel over the screen while the app works; the back key and taps do not close it. */
public final class ProgressDialog extends BaseDialog {
    public ProgressDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        setupWindow(false);
    }
}
