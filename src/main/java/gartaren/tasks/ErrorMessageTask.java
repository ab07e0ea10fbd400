/*
 * Runnable that reports a failure code to the helper's onError as a Throwable whose message is
 * "Error " followed by the code; for example, code 5 gives "Error 5".
 */
package gartaren.tasks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;

public final class ErrorMessageTask implements Runnable {
    public final EnAndDecryptionHelper helper;
    public final int code;

    public ErrorMessageTask(EnAndDecryptionHelper enAndDecryptionHelper, int code) {
        this.helper = enAndDecryptionHelper;
        this.code = code;
    }

    @Override
    public final void run() {
        EnAndDecryptionHelper enAndDecryptionHelper = this.helper;
        enAndDecryptionHelper.getClass();
        enAndDecryptionHelper.onError(new Throwable("Error " + this.code));
    }
}
