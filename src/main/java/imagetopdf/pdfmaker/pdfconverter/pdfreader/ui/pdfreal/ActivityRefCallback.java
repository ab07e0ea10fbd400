package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import orientation.PageOrientationListener;

public final class ActivityRefCallback implements PageOrientationListener {

    public final I2PDFViewerActivity activity;

    public ActivityRefCallback(I2PDFViewerActivity activityRef) {
        this.activity = activityRef;
    }

}
