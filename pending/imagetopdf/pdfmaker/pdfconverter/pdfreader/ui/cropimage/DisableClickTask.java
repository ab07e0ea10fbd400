/*
 * A Runnable that stops the activity's filterManager, makes actionView unclickable and logs a
 * debug message, reaching the activity through the FilterCallback holder passed at construction.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage;

import log.LogUtils;

import app.util.AppHelper;

public final class DisableClickTask implements Runnable {
    public final I2FilterImageActivity$FilterCallback holder;

    @Override
    public void run() {
        this.holder.activity.filterManager.stop();
        this.holder.activity.actionView.setClickable(false);
        LogUtils.logDebug(AppHelper.decodeString("", ""));
    }

    public DisableClickTask(I2FilterImageActivity$FilterCallback adapter) {
        super();
        this.holder = adapter;
    }
}
