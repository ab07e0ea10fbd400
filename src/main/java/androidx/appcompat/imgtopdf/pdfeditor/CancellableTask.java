/*
 * Base for cancellable PDF core tasks: the constructor creates an I2PDFCore.Cookie, and subclasses
 * implement run, which takes that cookie with the task parameters.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import appcore.AppCore;
import app.util2.AppUtils2;

public abstract class CancellableTask<Params, Result> implements OpTaskDefinition<Params, Result> {
    /**
     * Stays null when cookie creation fails in the constructor.
     */
    public I2PDFCore.Cookie cookie;

    public CancellableTask(I2PDFCore core) {
        try {
            cookie = new I2PDFCore.Cookie();
        } catch (RuntimeException e) {
            AppCore.getInstance().getComponent();
            AppUtils2.logCrashlytics("PDFCancellableTaskDefinition cookie init error");
        }
    }

    public abstract Boolean run(I2PDFCore.Cookie cookie, Object... params);
}
