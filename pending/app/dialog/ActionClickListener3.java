/*
 * Forwards every click on its view to the holder's performAction, so the resolver keeps all of the
 * click logic.
 */
package app.dialog;

import android.view.View;

public final class ActionClickListener3 implements View.OnClickListener {
    public final DocumentFileResolver holder;

    public ActionClickListener3(DocumentFileResolver holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.performAction();
    }
}
