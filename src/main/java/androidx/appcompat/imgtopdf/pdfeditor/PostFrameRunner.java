/*
 * Coalesces repeated requests into one run of callback on the view's next animation frame: posted
 * stays true from the first postCallback until that frame runs, so calls in between are dropped.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.annotation.SuppressLint;
import android.view.View;

public final class PostFrameRunner {
    public boolean posted;
    public final View view;
    public final Runnable callback;

    public PostFrameRunner(View view, Runnable callback) {
        this.view = view;
        this.callback = callback;
        this.posted = false;
    }

    @SuppressLint("NewApi")
    public final void postCallback() {
        if (!posted) {
            posted = true;
            Runnable callbackRunnable = new Runnable() {
                @Override
                public final void run() {
                    // Cleared before the callback runs, so the callback can itself schedule the
                    // next frame.
                    posted = false;
                    callback.run();
                }
            };

            view.postOnAnimation(callbackRunnable);
        }
    }
}
