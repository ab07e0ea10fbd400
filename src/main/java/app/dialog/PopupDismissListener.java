package app.dialog;

import android.widget.PopupWindow;

import app.util2.ExecutorHolder;

/** Told when the question list closes; the dialog keeps the question chosen in it. */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final ExecutorHolder.Callback owner;

    public PopupDismissListener(ExecutorHolder.Callback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
    }
}
