/*
 * Reports a numeric failure as a Runnable. It wraps a message built by IntFormat.format from
 * "Error " and the code in a Throwable and passes it to the helper's onError.
 */
package gartaren.tasks;

import text.IntFormat;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;

public final class ErrorCodeTask implements Runnable {
    public final int kind;
    public final EnAndDecryptionHelper helper;
    public final int errorCode;

    public ErrorCodeTask(EnAndDecryptionHelper enAndDecryptionHelper, int code, int index) {
        this.kind = index;
        this.helper = enAndDecryptionHelper;
        this.errorCode = code;
    }

    @Override
    public final void run() {
        int i = this.kind;
        int code = this.errorCode;
        EnAndDecryptionHelper enAndDecryptionHelper = this.helper;
        // Both kinds build the same message, so the kind does not change the outcome.
        switch (i) {
            case 0:
                // getClass only forces a NullPointerException on a null helper before the message
                // is built.
                enAndDecryptionHelper.getClass();
                String message = IntFormat.format("Error ", code);
                enAndDecryptionHelper.onError(new Throwable(message));
                return;
            default:
                enAndDecryptionHelper.getClass();
                String code2 = IntFormat.format("Error ", code);
                enAndDecryptionHelper.onError(new Throwable(code2));
                return;
        }
    }
}
