/*
 * Filter-render callback that acts only on the updated bitmap: it logs, stores the bitmap in the
 * activity's filteredBitmap and shows it in the preview, while onBitmapReady is ignored.
 */
package app.editimage.callbacks;

import android.graphics.Bitmap;

import app.callbacks4.BitmapCallback;

import app.util.AppHelper;

import app.util2.LogUtils;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

/**
 * BitmapCallback 实现：onBitmapUpdated 时记录日志并 setImageBitmap。
 */
public final class BitmapSetListener implements BitmapCallback {
    private final I2EditImageActivity activity;

    public BitmapSetListener(I2EditImageActivity act) {
        this.activity = act;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, boolean z) {
    }

    @Override
    public void onBitmapUpdated(Bitmap bitmap) {
        LogUtils.logDebug(AppHelper.decodeString("", ""));
        // Stored first so the preview and filteredBitmap refer to the same bitmap.
        activity.filteredBitmap = bitmap;
        activity.filterPreviewView.setImageBitmap(activity.filteredBitmap);
    }
}
