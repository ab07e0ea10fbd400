/*
 * Runnable that sizes the GuideDialog's tips bubble after its text has been laid out. It reads the
 * TextView's Layout, which is null before layout, and the OK button's measured width. It takes a
 * text width from the line widths, computes the container width from that, the button and dp_20
 * margins, and caps it at the screen width minus dp_12 on each side. It then applies the params,
 * attaches the owner's layout-change listener to the recycler view and calls alignGuide.
 */
package app.dialog;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.AppHelper;
import app.util2.AppUtils2;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class WidthAdjustTask implements Runnable {
    public final ConstraintLayout.LayoutParams params;
    public final GuideDialog owner;
    public final int maxWidth;

    public WidthAdjustTask(GuideDialog guideDialog, int maxWidth, ConstraintLayout.LayoutParams layoutParams) {
        this.owner = guideDialog;
        this.maxWidth = maxWidth;
        this.params = layoutParams;
    }

    @Override
    public final void run() {
        float textWidth = 0.0f;
        Layout layout = this.owner.tipsText.getLayout();
        final int loops = this.owner.tipsText.getLineCount();
        // stop at the first line narrower than the previous one
        for (int index = 0; index < loops; index++) {
            float width = layout.getLineWidth(index);
            // For example, line widths 300, 320 and 180 give 320: the loop stops at 180 because it
            // is narrower than 320.
            if (textWidth > width) {
                break;
            }
            textWidth = width;
        }
        final int buttonWidth = this.owner.okButton.getWidth();
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + buttonWidth);
        TextView textView = this.owner.tipsText;
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        RelativeLayout.LayoutParams paramsTips = (RelativeLayout.LayoutParams) lp;
        ViewGroup.MarginLayoutParams tipsContainer = this.params;
        Context context = this.owner.context;
        // One line narrower than maxWidth gives text + 3×dp_20 + button, e.g. 300 + 120 + 100 =
        // 520 px if dp_20 is 40 px. A wider line gives text + 2×dp_20 + half the button.
        if (loops == 1) {
            if (textWidth < this.maxWidth) {
                tipsContainer.width = (int) (textWidth + (context.getResources().getDimensionPixelSize(R.dimen.dp_20) * 3) + buttonWidth);
            } else {
                tipsContainer.width = (int) (textWidth + (context.getResources().getDimensionPixelSize(R.dimen.dp_20) * 2) + (buttonWidth / 2));
            }
        } else {
            // With several lines, the container is text + 2×dp_20, and the text view is fixed at
            // text + 5 px wide with wrap_content (-2) height.
            tipsContainer.width = (int) ((context.getResources().getDimensionPixelSize(R.dimen.dp_20) * 2) + textWidth);
            paramsTips.width = (int) (5 + textWidth);
            paramsTips.height = -2;
        }
        // For example, a 1080 px screen with dp_12 at 36 px caps the container at 1008 px.
        final int maxContainerWidth = context.getResources().getDisplayMetrics().widthPixels - (context.getResources().getDimensionPixelSize(R.dimen.dp_12) * 2);
        if (tipsContainer.width > maxContainerWidth) {
            tipsContainer.width = maxContainerWidth;
        }
        textView.setLayoutParams(paramsTips);
        this.owner.tipsLayout.setLayoutParams(tipsContainer);
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + tipsContainer.width);
        View recycler = this.owner.recyclerView;
        if (recycler != null) {
            recycler.addOnLayoutChangeListener(this.owner.layoutChangeListener);
        }
        // alignGuide is called after both sets of params have been applied.
        this.owner.alignGuide();
    }
}
