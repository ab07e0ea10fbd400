/*
 * Acts as the Glide listener for one SelectedImageAdapter thumbnail and handles a failed load only
 * for items that came from the file manager. For such an item it removes the item from the
 * adapter's list, tells the adapter's listener, and posts a UiTask of type 0 that clears the
 * thumbnail's Glide request. It then shows an error toast chosen by whether a network is
 * available. A successful load is left to Glide.
 */
package adapters;

import app.crop2.ImageItem;
import app.util.AppHelper;
import app.util2.LogUtils;
import app.util2.ToastUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.util.ArrayList;

public final class ItemImageLoader implements com.bumptech.glide.request.RequestListener<Drawable> {
    public final ImageItem item;
    public final SelectedImageAdapter.ItemViewHolder holder;
    public final SelectedImageAdapter adapter;

    public ItemImageLoader(SelectedImageAdapter adapter, ImageItem item, int position, SelectedImageAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final boolean onLoadFailed(com.bumptech.glide.load.engine.GlideException exception, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        LogUtils.logDebug(AppHelper.decodeString("", ""));
        ImageItem selectedItem = item;
        if (selectedItem.isFromFileManager) {
            if (adapter.listener != null) {
                ArrayList<ImageItem> items = adapter.items;
                int index = items.indexOf(selectedItem);
                // The item is removed and the list redrawn only when present. The listener is told
                // the current size either way.
                if (index >= 0 && index < items.size()) {
                    items.remove(selectedItem);
                    adapter.notifyDataSetChanged();
                }
                int size = items.size();
                adapter.listener.onItemRemoved(size, selectedItem, items);

                Context context = adapter.context;
                // The clear is posted to the view's queue instead of run here because Glide does
                // not allow clearing a request from inside its own callback.
                holder.thumbnail.post(
                        new UiTask(
                                0,
                                this,
                                holder
                        )
                );

                // The network counts as available only when an active network exists and reports
                // itself available. With a network, the toast reports a failed download; without
                // one, it reports a failed network request.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                boolean available = false;
                if (connectivityManager != null) {
                    NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isAvailable()) {
                        available = true;
                    }
                }
                if (available) {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    ToastUtils.showErrorToast(context, context.getString(R.string.ip_error_download_failed), true);
                } else {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    ToastUtils.showErrorToast(context, context.getString(R.string.ip_error_network_request_failed), true);
                }
            }
        }
        // Returning true stops Glide from passing the failure to the target, so no error drawable
        // is set by Glide. This holds for every item, not just file-manager ones.
        return true;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        // Returning false lets Glide show the loaded image as usual.
        return false;
    }

}
