/*
 * Click handler that closes the RenameInputDialog it was built with each time its view is tapped.
 */
package app.dialog;

import android.view.View;

public final class DismissClickListener7 implements View.OnClickListener {
    public final RenameInputDialog dialog;

    public DismissClickListener7(RenameInputDialog view) {
        dialog = view;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
