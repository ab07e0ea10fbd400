/*
 * Empties the ask-info directory through FileHelper, then writes a log entry under the edit
 * activity's tag. It takes no input and keeps no state.
 */
package app.editimage.callbacks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

public final class InitCacheTask implements Runnable {

    @Override
    public void run() {
        String str = I2EditImageActivity.TAG;

        app.askinfo.FileHelper.getInstance().getClass();
        app.askinfo.FileHelper.clearAskInfoDir();

        String tag = app.util.AppHelper.decodeString("", "");
        app.util2.AppUtils2.log2(str, tag);
    }
}
