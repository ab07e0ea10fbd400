/*
 * Click handler that calls renameFile on the rename dialog only when the dialog has a listener
 * set; otherwise the click does nothing.
 */
package app.dialog;

import android.view.View;

public final class ClearClickListener implements View.OnClickListener {
    public final RenameFileDialog2 holder;

    public ClearClickListener(RenameFileDialog2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (holder.listener != null) {
            holder.renameFile();
        }
    }
}
