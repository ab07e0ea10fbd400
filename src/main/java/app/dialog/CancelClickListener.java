/*
 * Click handler that forwards a tap to its owning RenameFileDialog's confirmRename; it holds only
 * that owner reference.
 */
package app.dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final RenameFileDialog owner;

    public CancelClickListener(RenameFileDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.confirmRename();
    }
}
