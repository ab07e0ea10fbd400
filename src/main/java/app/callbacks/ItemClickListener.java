/*
 * Toggles a reason item's selected flag when its row is clicked, mirrors the new value onto the
 * holder's reason text, and passes the item to the adapter's listener when one is set.
 */
package app.callbacks;

import app.callbacks.I2ReasonType;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
public final class ItemClickListener implements View.OnClickListener {

    public final I2ReasonType item;
    public final app.callbacks.ReasonAdapter owner;
    public final app.callbacks.ReasonAdapter.ReasonViewHolder holder;

    public ItemClickListener(app.callbacks.I2ReasonType repositoryItem, app.callbacks.ReasonAdapter ReasonAdapter, app.callbacks.ReasonAdapter.ReasonViewHolder holder) {
        item = repositoryItem;
        owner = ReasonAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        I2ReasonType reasonType = item;
        // Each of these checks throws if the captured reference is null, before any state is
        // changed.
        Intrinsics.checkNotNullParameter(reasonType, "$item");
        app.callbacks.ReasonAdapter ReasonAdapter = owner;
        Intrinsics.checkNotNullParameter(ReasonAdapter, "this$0");
        app.callbacks.ReasonAdapter.ReasonViewHolder reasonViewHolder = holder;
        Intrinsics.checkNotNullParameter(reasonViewHolder, "$holder");
        // The flipped value is computed once so the model and the view get the same state; a
        // missing listener still leaves both toggled.
        boolean z = !reasonType.getSelected();
        reasonType.setSelected(z);
        reasonViewHolder.getMReasonText().setSelected(z);
        app.callbacks.ReasonAdapter.ReasonListener reasonListener = ReasonAdapter.getListener();
        if (reasonListener != null) {
            reasonListener.onReasonSelected(reasonType);
        }
    }
}
