/*
 * PageOrientationListener that only keeps a reference to the viewer activity and declares no
 * methods of its own.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import listeners.PageOrientationListener;
public final class ActivityRefCallback implements PageOrientationListener {

    public final I2PDFViewerActivity activity;

    public ActivityRefCallback(I2PDFViewerActivity activityRef) {
        this.activity = activityRef;
    }

}
