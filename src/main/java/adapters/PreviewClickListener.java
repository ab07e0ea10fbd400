/*
 * Forwards a tap on a row to the adapter's click listener, with the id of the item at the position
 * captured at creation. It does nothing when no listener is set.
 */
package adapters;

import android.view.View;

public final class PreviewClickListener implements View.OnClickListener {

    public final ToolsAdapter adapter;
    public final int position;

    public PreviewClickListener(
            ToolsAdapter adapter,
            int position
    ) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        ToolsAdapter.OnItemClickListener listener = adapter.clickListener;
        if (listener != null) {
            listener.onItemClick(adapter.items.get(position).getId());
        }
    }
}
