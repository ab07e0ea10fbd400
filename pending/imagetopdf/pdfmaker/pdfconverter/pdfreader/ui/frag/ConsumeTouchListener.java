/*
 * Touch listener that reports every touch event as handled by returning true, so the view's own
 * touch handling does not run.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        String folderName = ImagePickerFragment.ALL_FOLDER_NAME;
        return true;
    }
}
