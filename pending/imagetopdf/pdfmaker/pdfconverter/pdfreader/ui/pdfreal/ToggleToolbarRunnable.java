/*
 * Toggles thumbnail visibility. When visible, it clears the flag and hides the save button at
 * once; otherwise it sets the flag and refreshes thumbnails 300 ms later on the UI handler.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.view.View;

public final class ToggleToolbarRunnable implements Runnable {
    public final I2PDFViewerActivity activity;

    public ToggleToolbarRunnable(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.thumbnailsVisible) {
            activity.thumbnailsVisible = false;
            activity.saveButton.setVisibility(View.GONE);
            return;
        }
        // The flag stays false during the delay, so another run within 300 ms schedules a second
        // refresh.
        activity.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.thumbnailsVisible = true;
                activity.refreshThumbnails();
            }
        }, 300L);
    }
}
