/*
 * Click listener for a feedback photo's delete button. On each click it reads the holder's current
 * position and passes that number to the adapter listener's onDeletePhoto. The position is read at
 * click time, not stored when the listener is made, so it reflects where the holder sits now.
 */
package app.callbacks;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DeletePhotoClickListener implements View.OnClickListener {

    public final PhotoAdapter.PhotoViewHolder holder;
    public final PhotoAdapter owner;

    public DeletePhotoClickListener(app.callbacks.PhotoAdapter PhotoAdapter, app.callbacks.PhotoAdapter.PhotoViewHolder holder) {
        this.owner = PhotoAdapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        PhotoAdapter PhotoAdapter = owner;
        // Both checks run before any work, so a null adapter or holder fails here rather than
        // inside the listener call.
        Intrinsics.checkNotNullParameter(PhotoAdapter, "this$0");
        PhotoAdapter.PhotoViewHolder viewHolder = holder;
        Intrinsics.checkNotNullParameter(viewHolder, "this$1");
        int i = viewHolder.getAdapterPosition();
        PhotoAdapter.PhotoListener photoAdapterListener = PhotoAdapter.getListener();
        photoAdapterListener.onDeletePhoto(i);
    }
}
