/*
 * Delivers the completion callback as a Runnable. Whatever kind it was built with, run calls the
 * helper's onDone, because the switch has only a default branch.
 */
package gartaren.tasks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;

public final class CallbackDoneTask implements Runnable {
    public final int kind;
    public final EnAndDecryptionHelper helper;

    public CallbackDoneTask(EnAndDecryptionHelper enAndDecryptionHelper, int index) {
        this.kind = index;
        this.helper = enAndDecryptionHelper;
    }

    @Override
    public final void run() {
        int i = this.kind;
        EnAndDecryptionHelper enAndDecryptionHelper = this.helper;
        switch (i) {
            default:
                enAndDecryptionHelper.onDone();
                return;
        }
    }
}
