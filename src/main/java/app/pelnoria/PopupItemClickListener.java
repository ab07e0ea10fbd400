/*
 * Handles a tap on a security question row. It marks the row selected in SecurityQuestionAdapter
 * and redraws the list. Through the adapter's PopupCallback it then updates the owning
 * SecurityQuestionDialog's text and index, saves the index to AppSettings and closes the popup.
 */
package app.pelnoria;

import android.content.Context;
import android.view.View;

import app.util2.ExecutorHolder.Callback;
import app.dialog.PopupCallback;
import app.dialog.SecurityQuestionDialog;
import settings.AppSettings;
public final class PopupItemClickListener implements View.OnClickListener {
    public final SecurityQuestionAdapter adapter;
    public final int position;
    public PopupItemClickListener(SecurityQuestionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SecurityQuestionAdapter adapter = this.adapter;
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();

        SecurityQuestionAdapter.SecurityQuestionListener listener = adapter.listener;
        if (listener != null) {
            // The listener must be a PopupCallback and its owner a QuestionPopupCallback; any
            // other type throws ClassCastException.
            PopupCallback popupCallback = (PopupCallback) listener;
            Callback callback = popupCallback.owner;
            if (callback != null) {
                SecurityQuestionDialog dialog = ((SecurityQuestionDialog.QuestionPopupCallback) callback).dialog;
                // The bounds check guards only the text update; the index is stored and saved even
                // when it lies past the dialog's question list.
                if (position < dialog.questions.size()) {
                    dialog.questionView.setText(dialog.questions.get(position));
                }
                dialog.selectedIndex = position;
                Context context = dialog.context;
                AppSettings.getInstance(context).securityQuestionIndex = position;
                AppSettings.getInstance(context).save(context);
            }
            // The popup closes whenever a listener exists, even when it has no owner.
            popupCallback.popup.dismiss();
        }
    }
}
