/*
 * On confirm it closes the current dialog and removes the page at the current position from the
 * page list, the adapter's list and the crop states. Then it finishes the screen when nothing
 * countable is left. Otherwise it moves the pager to the nearest remaining page and refreshes the
 * page number and buttons.
 */
package edge;

import app.dialog.DialogManager;
import app.dialog.SecondTipsDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;

/** The answer to "delete this page?" on the crop screen. */
public final class ImageDeleteTask implements SecondTipsDialog.SecondTipsListener {
    public final I2EdgeImageActivity activity;

    public ImageDeleteTask(I2EdgeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        DialogManager.dismissCurrent();
        int position = activity.currentPosition;
        // An out-of-range position only closes the dialog and removes nothing.
        if (position >= activity.pages.size()) {
            return;
        }
        activity.pages.remove(position);
        activity.adapter.pages.remove(position);
        // cropStates may be shorter than pages, so it is trimmed only when it has this index.
        if (position < activity.cropStates.size()) {
            activity.cropStates.remove(position);
        }
        // Add-page mode counts one entry fewer. Two entries left gives left = 1; one entry left
        // gives 0, and the screen finishes.
        int left = activity.addPageMode ? activity.pages.size() - 1 : activity.pages.size();
        if (left <= 0) {
            activity.finish();
            return;
        }
        activity.adapter.notifyDataSetChanged();
        // The pager stays on the same index, clamped to the last countable page. Removing index 3
        // with left = 3 moves to index 2.
        activity.currentPosition = Math.min(position, left - 1);
        activity.viewPager.setCurrentItem(activity.currentPosition, false);
        activity.updatePageNumber();
        activity.updateButtonStates();
    }
}
