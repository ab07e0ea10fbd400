/*
 * Shows the ConversionCallback's progress dialog on its camera activity; the same dialog instance
 * is later dismissed by AddImagesRunnable when conversion completes.
 */
package app.camera.tasks;

import app.dialog.HorizontalProgressDialog;

import app.util.AppHelper;

/**
 * Runnable that shows the conversion progress dialog on the camera activity.
 */
public final class CameraResultRunnable implements Runnable {
    public final ConversionCallback callback;

    public CameraResultRunnable(ConversionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        ConversionCallback callback = this.callback;
        HorizontalProgressDialog hP = callback.presenter;
        // The activity is passed in as the host the dialog is shown on.
        hP.show(callback.activity);
    }
}
