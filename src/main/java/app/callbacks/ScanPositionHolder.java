package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Reads a small copy of a feedback photo off the screen's thread and shows it in its view, unless
 * the view has been rebound to another photo meanwhile.
 */
public final class ScanPositionHolder implements Runnable {
    private final String path;
    private final ImageView view;
    private final PhotoAdapter adapter;

    public ScanPositionHolder(String path, ImageView view, PhotoAdapter adapter) {
        this.path = path;
        this.view = view;
        this.adapter = adapter;
        view.setTag(path);
    }

    @Override
    public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        view.post(() -> {
            if (bitmap != null && path.equals(view.getTag())) {
                view.setImageBitmap(bitmap);
            }
        });
    }
}
