/*
 * Handler that maps message codes to edit-activity actions: 0 passes the crop view's bitmap to
 * handleBitmap, 1 updates the activity with that bitmap and processes it, and 2 dismisses the
 * loading dialog. Other codes are ignored.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import app.dialog.LoadingDialogHelper;

public final class ImageHandler extends Handler {
    public final I2EditImageActivity activity;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                Bitmap bitmap = this.activity.cropImageView.getImageBitmap();
                this.activity.handleBitmap(bitmap);
                break;
            }
            case 1: {
                Bitmap bitmap = this.activity.cropImageView.getImageBitmap();
                this.activity.updateBitmap(bitmap);
                // updateBitmap runs even with a null bitmap, but processBitmap runs only on a
                // non-null one.
                if (bitmap != null) {
                    this.activity.processBitmap(bitmap);
                }
                break;
            }
            case 2: {
                // Dismisses only when the activity recorded a shown dialog, then clears the flag
                // so a repeated code 2 does nothing.
                if (this.activity.loadingShown) {
                    LoadingDialogHelper.dismissDialog();
                    this.activity.loadingShown = false;
                }
                break;
            }
        }
    }

    public ImageHandler(I2EditImageActivity activity) {
        super();
        this.activity = activity;
    }
}
