/*
 * Narrows a TextView whose text wraps to the width of its first line plus 5 pixels. It needs the
 * view already laid out: before layout, or when the text fits on one line, it changes nothing.
 */
package app.dialog;

import android.text.Layout;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TextWidthFitRunnable implements Runnable {
    public final TextView textView;

    public TextWidthFitRunnable(TextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        TextView textView = this.textView;
        try {
            Layout layout = textView.getLayout();
            // getLayout() returns null until the view has been laid out, and text on a single line
            // is left at its current width.
            if (layout != null && layout.getLineCount() > 1) {
                float f = layout.getLineWidth(0);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.width = (int) (f + 5.0f);
                textView.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
