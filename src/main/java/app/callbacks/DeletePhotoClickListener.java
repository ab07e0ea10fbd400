package app.callbacks;

import android.view.View;

/**
 * The delete mark of a feedback photo removes that photo.
 */
public final class DeletePhotoClickListener implements View.OnClickListener {
    private final PhotoAdapter adapter;
    private final PhotoAdapter.PhotoViewHolder holder;

    public DeletePhotoClickListener(PhotoAdapter adapter, PhotoAdapter.PhotoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getBindingAdapterPosition();
        if (position != -1) {
            adapter.getListener().onDeletePhoto(position);
        }
    }
}
