/*
 * Click handler that dismisses the RenameDialog given to its constructor whenever its view is
 * tapped.
 */
package app.dialog;

import android.view.View;

public final class CancelClickListener6 implements View.OnClickListener {
    public final RenameDialog dialog;

    public CancelClickListener6(RenameDialog view) {
        dialog = view;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
