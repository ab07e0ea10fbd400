/*
 * A Runnable that logs the filterManager's hash code after a decoded prefix and then starts that
 * filterManager with the activity, reaching both through the FilterCallback holder given at
 * construction.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage;

import log.LogUtils;

import app.util.AppHelper;

public final class FilterNotifyTask implements Runnable {
    public final I2FilterImageActivity$FilterCallback holder;

    @Override
    public void run() {
        LogUtils.logDebug(AppHelper.decodeString("", "") + this.holder.activity.filterManager.hashCode());

        I2FilterImageActivity$FilterCallback holder = this.holder;
        holder.activity.filterManager.start(holder.activity);
    }

    public FilterNotifyTask(I2FilterImageActivity$FilterCallback adapter) {
        super();
        this.holder = adapter;
    }
}
