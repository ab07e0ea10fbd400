/*
 * Shows the chosen images as thumbnails in a RecyclerView, each with a close button and a cover
 * view that marks the single selected item. setItems replaces the whole list. setSelected records
 * the selected item and sends a payload change to the old and new positions, and the payload
 * overload of onBindViewHolder uses that change to refresh the cover. A close tap goes through
 * SelectClickListener, which edits the items list here and notifies the removal listener.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.crop2.ImageItem;
import app.util.AppHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.util.ArrayList;
import java.util.List;

public final class SelectedImageAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final OnItemRemovedListener listener;

    /**
     * Owned by this adapter, but SelectClickListener also removes entries from it directly.
     */
    public final ArrayList<ImageItem> items = new ArrayList<>();
    /**
     * -1 means nothing is selected. setSelected uses the old value to redraw the row that loses
     * the cover.
     */
    public int selectedPosition = -1;
    public ImageItem selectedItem;

    public SelectedImageAdapter(Context context, OnItemRemovedListener onItemRemovedListener) {
        this.context = context;
        listener = onItemRemovedListener;
    }

    public interface OnItemRemovedListener {
        void onItemRemoved(int size, ImageItem item, ArrayList<ImageItem> items);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_image, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        ImageItem item = items.get(position);
        // Rows whose item is null, has no path or reports an invalid size are skipped entirely: no
        // image is loaded and no close handler is set.
        if (item != null && !TextUtils.isEmpty(item.path) && !item.isSizeInvalid()) {
            ImageItem selected = selectedItem;
            View cover = viewHolder.coverView;
            // The cover shows only on the row whose item equals the selected one, compared with
            // ImageItem.equals.
            if (selected == null) {
                cover.setVisibility(View.INVISIBLE);
            } else if (item.equals(selected)) {
                cover.setVisibility(View.VISIBLE);
            } else {
                cover.setVisibility(View.INVISIBLE);
            }
            // ItemImageLoader receives this row's item, position and holder. DiskCacheStrategy.ALL
            // caches both the source and the resized result.
            Glide.with(context).load(item.path)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .listener(new ItemImageLoader(this, item, position, viewHolder))
                    .into(viewHolder.thumbnail);

            SelectClickListener clickListener = new SelectClickListener(this, item, position);
            viewHolder.closeButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        // A full bind runs first, so a payload update also reloads the image. The payload check
        // afterwards only sets the cover again.
        onBindViewHolder(viewHolder, position);

        ImageItem item = items.get(position);
        // Only the first payload is inspected. Any other payload leaves just the full bind.
        if (!payloads.isEmpty()) {
            Object o = payloads.get(0);
            // A partial update only refreshes the selection cover
            if (o instanceof String && TextUtils.equals((String) o, AppHelper.decodeString("", ""))) {
                ImageItem selected = selectedItem;
                View cover = viewHolder.coverView;
                if (selected == null) {
                    cover.setVisibility(View.INVISIBLE);
                } else if (item.equals(selected)) {
                    cover.setVisibility(View.VISIBLE);
                } else {
                    cover.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    public final void setSelected(ImageItem selected) {
        selectedItem = selected;
        int previous = selectedPosition;
        ArrayList<ImageItem> items = this.items;
        // The bounds check skips -1, and also an old index past the end of a list that has since
        // shrunk.
        if (previous > -1 && previous < items.size()) {
            notifyItemChanged(previous, AppHelper.decodeString("", ""));
        }

        // indexOf gives -1 for a null or absent item, which clears the index and sends no second
        // update. Example: moving the selection from index 2 to index 5 sends payload changes to
        // row 2, then row 5.
        int index = items.indexOf(selected);
        selectedPosition = index;
        if (index > -1 && index < items.size()) {
            notifyItemChanged(selectedPosition, AppHelper.decodeString("", ""));
        }

    }

    public final void setItems(List<ImageItem> newItems) {
        ArrayList<ImageItem> items = this.items;
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * Holds the thumbnail, close button and cover view found in the item_select_image layout.
     */
    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View coverView;
        public final ImageView closeButton;
        public final ImageView thumbnail;

        public ItemViewHolder(View itemView) {
            super(itemView);
            View findViewById = itemView.findViewById(R.id.pdf_item_select_show);
            thumbnail = (ImageView) findViewById;
            findViewById = itemView.findViewById(R.id.pdf_item_select_close);
            closeButton = (ImageView) findViewById;
            findViewById = itemView.findViewById(R.id.view_cover);
            coverView = findViewById;
        }
    }

}
