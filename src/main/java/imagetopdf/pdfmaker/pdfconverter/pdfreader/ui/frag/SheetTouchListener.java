package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.view.MotionEvent;
import android.view.View;

/** Keeps touches on the bottom sheet from reaching the image grid below it. */
public final class SheetTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
