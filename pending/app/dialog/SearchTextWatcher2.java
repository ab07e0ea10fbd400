/*
 * Keeps the clear icon and the confirm button in step with the holder's search input after each
 * edit. Empty text hides the icon and disables the button, and any text shows the icon and enables
 * the button. Any edit also hides the holder's hint view.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public final class SearchTextWatcher2 implements TextWatcher {
    public final DocumentFileResolver holder;
    public final ImageView clearIcon;
    public final Button confirmButton;

    public SearchTextWatcher2(DocumentFileResolver holder, ImageView clearIcon, Button confirmButton) {
        this.holder = holder;
        this.clearIcon = clearIcon;
        this.confirmButton = confirmButton;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads the holder's searchInput rather than the Editable passed in, and treats null or
        // zero-length text as empty.
        if (TextUtils.isEmpty(holder.searchInput.getText())) {
            clearIcon.setVisibility(View.GONE);
            confirmButton.setEnabled(false);
        } else {
            clearIcon.setVisibility(View.VISIBLE);
            confirmButton.setEnabled(true);
        }
        // The hint is hidden only while it is showing, so later edits leave it alone.
        if (holder.hintView.getVisibility() == View.VISIBLE) {
            holder.hintView.setVisibility(View.GONE);
        }
    }
}
