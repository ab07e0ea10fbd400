/*
 * When a dialog on the filter screen closes, clears the activity's dialogShowing flag and asks the
 * FilterBanner singleton to load an ad into the banner container.
 */
package app.editimage.callbacks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;

public final class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {

    public final I2FilterImageActivity activity;

    public DialogDismissListener(I2FilterImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialogInterface) {
        I2FilterImageActivity activityRef = this.activity;

        activityRef.dialogShowing = false;
        synchronized (app.banner.FilterBanner.class) {
        }
        // This runs on every dismiss, so each closed dialog triggers a new load request.
        app.banner.FilterBanner.Holder.INSTANCE.loadAd(activityRef, activityRef.bannerContainer);
    }
}
