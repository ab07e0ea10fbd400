/*
 * Non-cancelable progress dialog, built through DialogBuilder around an inflated layout with a
 * main and a secondary description line. The main line shows a prefix plus appended text:
 * setDescPrefix replaces both the prefix and the shown text, while setDesc replaces only the text.
 * show must run before appendDesc can shrink text sensibly, because show computes dialogWidth;
 * until then the width limit is negative. dismiss and the window layout in show catch exceptions
 * and print their stack traces.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.dialogbuilder.DialogBuilder;
import app.util.AppHelper;
import app.util2.AnimationUtil;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class HorizontalProgressDialog {
    public final AlertDialog dialog;
    public final int gravity;
    public final TextView descView;
    public final TextView secondDescView;
    /**
     * Twice the dp_16 dimension in pixels, the space kept free beside the text when appendDesc
     * checks its width.
     */
    public final float horizontalPadding;
    /**
     * Set by show to the screen width minus twice the dp_30 offset; stays 0 until show runs.
     */
    public int dialogWidth;
    /**
     * Text appendDesc puts in front of each appended part; replaced by setDescPrefix.
     */
    public String prefix = AppHelper.decodeString("", "");

    public HorizontalProgressDialog(Context context) {
        gravity = Gravity.BOTTOM;
        dialog = new DialogBuilder(context).build();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_horizontal_progress_dialog, null);
        descView = view.findViewById(R.id.tv_desc);
        secondDescView = view.findViewById(R.id.tv_second_desc);
        AlertDialog dialog = this.dialog;
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_16) * 2f;
    }

    public final void dismiss() {
        AlertDialog dialog = this.dialog;
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void setSecondDesc(String str, boolean isVisible) {
        // GONE rather than INVISIBLE, so the hidden line takes no space; the text is set either
        // way.
        if (secondDescView != null) {
            secondDescView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
            secondDescView.setText(str);
        }
    }

    /**
     * Unlike appendDesc, this shows the prefix alone and runs no width check.
     */
    public final void setDescPrefix(String str) {
        this.prefix = str;
        TextView textView = descView;
        if (textView != null) {
            textView.setText(str);
        }
    }

    public final void show(Context context) {
        Dialog dialog = this.dialog;
        if (dialog != null && !dialog.isShowing()) {
            if (Build.VERSION.SDK_INT < 30 && dialog.getWindow() != null) {
                dialog.getWindow().setFlags(8, 8);
            }
            dialog.show();
            try {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = gravity;
                // The dp_30 size is both the offset from the bottom edge and the margin on each
                // side of the width.
                layoutParams.y = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
                AnimationUtil.loadScreenSize(context);
                // Example: a 1080 px screen with dp_30 at 90 px gives 1080 - 180 = 900, also kept
                // in dialogWidth for appendDesc.
                layoutParams.width = dialogWidth = AnimationUtil.screenWidth - layoutParams.y * 2;
                // -2 is WRAP_CONTENT, so the height follows the content.
                layoutParams.height = -2;
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setAttributes(layoutParams);
                AppHelper.hideSystemBars(window);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public final void appendDesc(String str) {
        TextView textView = descView;
        // Null or empty text leaves the view unchanged.
        if (textView != null && !TextUtils.isEmpty(str)) {
            textView.setText(prefix + str);
            String str2 = textView.getText().toString();
            float width = textView.getPaint().measureText(str2);
            // Example: dialogWidth 900 minus padding 96 leaves 804 px; text measuring 850 px
            // shrinks from 40 to 38 px. Each call takes one 2 px step at most, and none that would
            // land at 10 px or below.
            if (width > dialogWidth - horizontalPadding) {
                float newTextSize = textView.getTextSize() - 2.0F;
                if (newTextSize > 10.0F) {
                    textView.setTextSize(0, newTextSize);
                }
            }
        }
    }

    /**
     * Replaces the text without the prefix and without a width check; null or empty input is
     * ignored.
     */
    public final void setDesc(String str) {
        TextView textView = descView;
        if (textView != null && !TextUtils.isEmpty(str)) {
            textView.setText(str);
        }
    }
}
