package androidx.appcompat.imgtopdf.pdfeditor;

import android.util.Log;

/**
 * Records whether a feedback mail was handed to a mail app.
 */
public final class z0_2 {
    public void j(boolean delivered) {
        Log.i("Feedback", "delivered=" + delivered);
    }
}
