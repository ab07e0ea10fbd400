package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import androidx.appcompat.imgtopdf.pdfeditor.b1_2;

public final class ViewerBinderCallback implements b1_2.b_2 {
    public final I2PDFViewerActivity activity;

    public ViewerBinderCallback(I2PDFViewerActivity activity) {
        this.activity = activity;
    }
}
