/*
 * An empty subclass of CoroutineUtilsKt with only a no-argument constructor.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import coroutine.CoroutineUtilsKt;

public final class ViewerDefaultHolder extends CoroutineUtilsKt {
    public ViewerDefaultHolder() {}
}
