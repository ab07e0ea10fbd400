/*
 * Clears the page list activity's dialogShowing flag whenever the dialog it is attached to is
 * dismissed, by any means.
 */
package app.callbacks3;

import android.content.DialogInterface;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;

public final class DismissFlagListener implements DialogInterface.OnDismissListener {

    public final I2PageListActivity activity;

    public DismissFlagListener(I2PageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.dialogShowing = false;
    }
}
