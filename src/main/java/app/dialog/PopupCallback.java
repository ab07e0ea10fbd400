package app.dialog;

import android.widget.PopupWindow;

import app.pelnoria.SecurityQuestionAdapter;
import app.util2.ExecutorHolder;

/** Links the question list popup to the dialog that opened it. */
public final class PopupCallback implements SecurityQuestionAdapter.SecurityQuestionListener {
    public final ExecutorHolder.Callback owner;
    public final PopupWindow popup;

    public PopupCallback(ExecutorHolder.Callback owner, PopupWindow popup) {
        this.owner = owner;
        this.popup = popup;
    }
}
