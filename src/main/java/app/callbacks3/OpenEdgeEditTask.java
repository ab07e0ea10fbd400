/*
 * Closes the progress dialog and, if the preview activity is still alive, switches to the
 * edge-image screen. It puts the activity's item id, album name and converted id into the Intent,
 * plus whether more than one item is selected, the total item count and the start index. It then
 * starts the new screen, finishes the current one and posts ActionEvent(1) on the default
 * EventBus.
 */
package app.callbacks3;

import android.content.Intent;

import app.dialog.HorizontalProgressDialog;
import events.ActionEvent;
import app.util.AppHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PickerImagePreviewActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;

import java.util.ArrayList;

public final class OpenEdgeEditTask implements Runnable {

    public final I2PickerImagePreviewActivity activity;
    public final HorizontalProgressDialog progress;
    public final ArrayList selectedItems;
    public final ArrayList items;
    public final int index;

    public OpenEdgeEditTask(I2PickerImagePreviewActivity activity, HorizontalProgressDialog progress,
                            ArrayList selectedItems, ArrayList items, int index
    ) {
        this.activity = activity;
        this.progress = progress;
        this.selectedItems = selectedItems;
        this.items = items;
        this.index = index;
    }

    @Override
    public final void run() {
        String methodTag = I2PickerImagePreviewActivity.TAG3;
        I2PickerImagePreviewActivity activity = this.activity;
        HorizontalProgressDialog progress = this.progress;
        ArrayList selectedItems = this.selectedItems;
        ArrayList items = this.items;
        int index = this.index;
        // The dismiss happens before the alive check, so the dialog closes even when no screen is
        // opened.
        progress.dismiss();
        // When this check fails, nothing is launched and no event is posted.
        if (AppHelper.isActivityAlive(activity)) {
            Intent intent = new Intent(activity, I2EdgeImageActivity.class);
            intent.putExtra(AppHelper.decodeString("", ""), activity.itemId);
            intent.putExtra(AppHelper.decodeString("", ""), true);
            // This is true only for two or more selected items; an empty or single selection gives
            // false.
            intent.putExtra(AppHelper.decodeString("", ""), selectedItems.size() > 1);
            intent.putExtra(AppHelper.decodeString("", ""), true);
            intent.putExtra(AppHelper.decodeString("", ""), items.size());
            intent.putExtra(AppHelper.decodeString("", ""), index);
            intent.putExtra(AppHelper.decodeString("", ""), activity.albumName);
            intent.putExtra(AppHelper.decodeString("", ""), activity.convertedFid);
            activity.startActivity(intent);
            // Finishing after startActivity takes the preview screen off the back stack, and the
            // event goes out only after both steps.
            activity.finish();
            org.greenrobot.eventbus.EventBus.getDefault().post(new ActionEvent(1));
        }
    }
}
