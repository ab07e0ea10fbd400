/*
 * Dismiss listener for the crop screen's guide dialog. It clears showGuide on the shared
 * AppSettings and saves it to the activity's storage.
 */
package edge;

import android.content.DialogInterface;

import settings.AppSettings;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;

/** Once the crop guide is closed it is not shown again. */
public final class GuideDialogListener implements DialogInterface.OnDismissListener {
    public final I2EdgeImageActivity activity;

    public GuideDialogListener(I2EdgeImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppSettings settings = AppSettings.getInstance(activity);
        // Any dismissal counts, through the OK button or otherwise, because this runs on dismiss
        // rather than on a button click.
        settings.showGuide = false;
        settings.save(activity);
    }
}
