/*
 * Handles a row's close button. It removes the row's item from the adapter's list, refreshes the
 * list, and reports the new count, the removed item and the list to the adapter's removal
 * listener.
 */
package adapters;

import android.view.View;

import app.crop2.ImageItem;

import java.util.ArrayList;

public final class SelectClickListener implements View.OnClickListener {

    public final SelectedImageAdapter adapter;
    public final ImageItem item;

    public SelectClickListener(
            SelectedImageAdapter adapter,
            ImageItem item,
            int position
    ) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.listener != null) {
            ArrayList<ImageItem> items = adapter.items;
            ImageItem item = this.item;
            int indexOf = items.indexOf(item);
            // An item already gone is not removed again, but the listener is still called with the
            // current size.
            if (indexOf >= 0 && indexOf < items.size()) {
                items.remove(item);
                adapter.notifyDataSetChanged();
            }
            int size = items.size();
            adapter.listener.onItemRemoved(size, item, items);
        }
    }

}
