package androidx.appcompat.imgtopdf.pdfeditor;

import android.util.Log;

/**
 * Records whether a feedback mail was handed to a mail app.
 */
public final class FeedbackSendTracker {
    public void record(boolean delivered) {
        Log.i("Feedback", "delivered=" + delivered);
    }
}
