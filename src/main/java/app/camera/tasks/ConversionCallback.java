/*
 * Forwards ImageProcessingTask's progress and completion reports to the camera activity's UI
 * thread. Progress updates rewrite the dialog's description text, and completion hands the result
 * list to AddImagesRunnable. The activity and dialog are fixed at construction and shared with
 * every runnable built from this instance.
 */
package app.camera.tasks;

import callback.ProgressListener;
import app.dialog.HorizontalProgressDialog;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity;

import java.util.ArrayList;

import app.util.AppHelper;

/**
 * ProgressListener used to handle the results of document conversion, including
 * providing progress updates and handling the completion of the process.
 */
public final class ConversionCallback implements ProgressListener {
    public final I2CameraActivity activity;

    public final HorizontalProgressDialog presenter;

    public ConversionCallback(I2CameraActivity activity, HorizontalProgressDialog presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public final void onProgress(final int progress) {
        // The dialog update is posted with runOnUiThread rather than run directly, so it happens
        // on the UI thread whichever thread calls onProgress; progress is final so the inner
        // runnable can capture it.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                HorizontalProgressDialog h = ConversionCallback.this.presenter;
                Object[] objArr = new Object[1];
                // String concatenation turns the number into a string, which becomes the only
                // format argument for the crop_progressing resource.
                objArr[0] = progress + AppHelper.decodeString("", "");
                String str = ConversionCallback.this.activity.getString(R.string.crop_progressing, objArr);
                h.setDesc(str);
            }
        });
    }

    @Override
    public final void onComplete(ArrayList images) {
        // The raw list is passed through unchecked as ArrayList<ImageItem>. It is the same list
        // object that ImageProcessingTask filled, and it is appended to the pending files on the
        // UI thread.
        AddImagesRunnable addImagesRunnable = new AddImagesRunnable(this, images);
        this.activity.runOnUiThread(addImagesRunnable);
    }
}
