package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.fullad.FullAdManager;
import app.ui.callback.ProgressCallback;
import app.util.AppHelper;
import app.util2.AppUtils2;

public final class ActivityExitCallback implements ProgressCallback {

    public final I2PDFViewerActivity activity;
    public ActivityExitCallback( I2PDFViewerActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void setLoading( boolean loading ) {
        AppUtils2.log2( AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + loading );

        // finish only when loading dismiss
        if( loading == false ) {
            FullAdManager fad = FullAdManager.getInstance();
            fad.release( AppHelper.decodeString("", "") );

            activity.uiHandler.post( new ExitNow( this ) );
        }
    }

    @Override
    public final void setEditable( boolean editable ) {

    }

    @Override
    public final void reset() {
        FullAdManager fad = FullAdManager.getInstance();
        fad.release( AppHelper.decodeString("", "") );
        AppUtils2.log2( AppHelper.decodeString("", ""), AppHelper.decodeString("", ""));

        // finish after delay
        activity.uiHandler.postDelayed( new ExitAfterDelay( this ), 300 );
    }
}
