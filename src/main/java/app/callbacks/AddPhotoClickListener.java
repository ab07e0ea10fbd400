package app.callbacks;

import android.view.View;

/**
 * The add slot of the feedback photos asks the screen for a new photo.
 */
public final class AddPhotoClickListener implements View.OnClickListener {
    private final PhotoAdapter adapter;
    private final int id;

    public AddPhotoClickListener(PhotoAdapter adapter, int id) {
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        adapter.getListener().onAddPhoto();
    }
}
