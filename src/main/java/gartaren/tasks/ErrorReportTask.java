/*
 * Runnable that reports a fixed failure to the helper's onError, as a Throwable whose message
 * joins "Error " with I2PDFCore.MSG_ERROR.
 */
package gartaren.tasks;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;

public final class ErrorReportTask implements Runnable {
    public final int kind;
    public final EnAndDecryptionHelper helper;

    public ErrorReportTask(EnAndDecryptionHelper enAndDecryptionHelper, int index) {
        this.kind = index;
        this.helper = enAndDecryptionHelper;
    }

    @Override
    public final void run() {
        int i = this.kind;
        EnAndDecryptionHelper enAndDecryptionHelper = this.helper;
        // Kind 0 and every other kind do the same thing, so the index passed to the constructor
        // makes no difference.
        switch (i) {
            case 0:
                enAndDecryptionHelper.getClass();
                enAndDecryptionHelper.onError(new Throwable("Error " + I2PDFCore.MSG_ERROR));
                return;
            default:
                enAndDecryptionHelper.getClass();
                enAndDecryptionHelper.onError(new Throwable("Error " + I2PDFCore.MSG_ERROR));
                return;
        }
    }
}
