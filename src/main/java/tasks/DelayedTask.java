package tasks;

import android.app.Activity;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

/**
 * Start-up work that may wait for a background thread: id 3 readies the PDF library's resources.
 */
public final class DelayedTask implements Runnable {
    private final Activity activity;
    private final int id;

    public DelayedTask(Activity activity, int id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        if (id == 3) {
            PDFBoxResourceLoader.init(activity.getApplicationContext());
        }
    }
}
