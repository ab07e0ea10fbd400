/*
 * Runnable that reports completion through the helper's onFinished. Kind 0 passes false and any
 * other kind passes true.
 */
package gartaren.tasks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;

public final class FileProcessTask implements Runnable {
    public final int kind;
    public final EnAndDecryptionHelper helper;

    public FileProcessTask(EnAndDecryptionHelper enAndDecryptionHelper, int index) {
        this.kind = index;
        this.helper = enAndDecryptionHelper;
    }

    @Override
    public final void run() {
        int i = this.kind;
        EnAndDecryptionHelper enAndDecryptionHelper = this.helper;
        switch (i) {
            case 0:
                // onFinished runs only if tempOutputFile is non-null, since getAbsolutePath is
                // called on it first.
                enAndDecryptionHelper.tempOutputFile.getAbsolutePath();
                enAndDecryptionHelper.onFinished(false);
                return;
            default:
                enAndDecryptionHelper.tempOutputFile.getAbsolutePath();
                enAndDecryptionHelper.onFinished(true);
                return;
        }
    }
}
