package app.work;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;

/** Carries the helper whose job has finished to MainRunnable, which reports it at 100%. */
public final class FinishNotifier {
    public final EnAndDecryptionHelper helper;

    public FinishNotifier(EnAndDecryptionHelper helper) {
        this.helper = helper;
    }
}
