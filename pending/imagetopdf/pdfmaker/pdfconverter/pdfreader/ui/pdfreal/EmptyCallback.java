package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import listener.ViewerCallback;

public final class EmptyCallback implements ViewerCallback {
}
