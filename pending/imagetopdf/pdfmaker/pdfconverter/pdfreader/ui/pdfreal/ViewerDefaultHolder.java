package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import coroutines.CoroutineUtilsKt;

public final class ViewerDefaultHolder extends CoroutineUtilsKt {
    public ViewerDefaultHolder() {}
}
