/*
 * Runs on the UI thread after conversion finishes. It dismisses the progress dialog shared through
 * ConversionCallback and appends the newly built images to the pending list held by
 * ImageListHolder. It then flags a pending filter step and opens the filter screen unless the
 * camera activity is paused.
 */
package app.camera.tasks;

import app.crop2.ImageItem;
import app.crop2.ImageListHolder;

import app.dialog.HorizontalProgressDialog;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity;

import java.util.ArrayList;
import java.util.List;

import app.util.AppHelper;

public final class AddImagesRunnable implements Runnable {
    public final List<ImageItem> newImages;
    public final ConversionCallback parent;

    public AddImagesRunnable(ConversionCallback parent, ArrayList<ImageItem> newImages) {
        this.parent = parent;
        this.newImages = newImages;
    }

    @Override
    public final void run() {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");

        // Dismiss status indicator
        ConversionCallback conversionCallback = this.parent;
        HorizontalProgressDialog hP = conversionCallback.presenter;
        hP.dismiss();

        boolean paused = I2CameraActivity.paused;
        I2CameraActivity activity = conversionCallback.activity;

        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");

        // Retrieve existing files and combine with new ones
        ArrayList<ImageItem> existingFiles = ImageListHolder.getInstance(activity).pendingFiles;
        // A new list is built from the pending files and then extended, so the holder's existing
        // list object is not changed in place; replaceFiles receives the combined list with
        // existing items first, then the new ones in their original order.
        existingFiles = new ArrayList<ImageItem>(existingFiles);
        existingFiles.addAll(this.newImages);

        // Update the data holder with the combined file list
        ImageListHolder.getInstance(activity).replaceFiles(existingFiles);

        // The flag is set even when the activity is paused, so the pending filter step is recorded
        // whether or not the filter activity is opened below.
        I2CameraActivity.filterPending = true;

        // Open filter activity if not paused
        if (!I2CameraActivity.paused) {
            activity.openFilterActivity();
        }
    }
}
