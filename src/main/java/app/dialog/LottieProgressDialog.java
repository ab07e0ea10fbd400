/*
 * Non-cancelable progress dialog with a Lottie animation, a description line and a close icon,
 * built through DialogBuilder. show displays the dialog, starts the animation and lays out the
 * window twice: first at 64% of the screen width, then with the screen width less twice the dp_30
 * offset, which is also stored in dialogWidth for appendDesc. dismiss closes the dialog and
 * cancels the animation. A tap on the close icon goes to the listener, which onClick treats as an
 * ImagePickerFragment.CloseHandler.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;

import app.dialogbuilder.DialogBuilder;
import app.util.AppHelper;
import app.util2.AnimationUtil;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;

public final class LottieProgressDialog implements View.OnClickListener {
    public final AlertDialog dialog;

    public final LottieAnimationView progressView;
    public final int gravity;
    public final TextView descView;
    public final ImageView closeView;
    public String prefix = AppHelper.decodeString("", "");
    /**
     * Twice the dp_16 dimension in pixels, kept free beside the text in appendDesc's width check.
     */
    public final float horizontalPadding;
    public int dialogWidth;
    /**
     * Read only in the constructor, where it picks the close icon's visibility: VISIBLE when true,
     * GONE when false.
     */
    public boolean closeable;
    /**
     * Receives close-icon taps; onClick casts it to ImagePickerFragment.CloseHandler, so any other
     * implementation throws ClassCastException.
     */
    public ProgressCloseListener listener;

    @Override
    public final void onClick(View view) {
        // With no listener set, a tap on the close icon does nothing.
        ProgressCloseListener progressCloseListener = listener;
        if (progressCloseListener != null) {
            ((ImagePickerFragment.CloseHandler) progressCloseListener).close();
        }
    }

    /**
     * Declares no methods; the close call goes through the CloseHandler cast instead.
     */
    public interface ProgressCloseListener {
    }

    public LottieProgressDialog(Context context) {
        gravity = Gravity.BOTTOM;
        dialog = new DialogBuilder(context).build();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_i2_progress_closeable, null);
        progressView = view.findViewById(R.id.progressbar);
        descView = view.findViewById(R.id.tv_desc);
        closeView = view.findViewById(R.id.iv_close_progress);
        // This dialog is the icon's click listener, so onClick above is reached through the close
        // icon.
        closeView.setOnClickListener(this);
        closeView.setVisibility(closeable ? View.VISIBLE : View.GONE);
        AlertDialog dialog = this.dialog;
        dialog.setView(view);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_16) * 2f;
    }

    public final void dismiss() {
        AlertDialog alertDialog = this.dialog;
        // Both steps share one try block, so an exception while dismissing skips cancelling the
        // animation.
        try {
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
            LottieAnimationView progressView = this.progressView;
            if (progressView != null) {
                progressView.cancelAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void show(Context context) {
        int gravity = this.gravity;
        Dialog dialog = this.dialog;
        // Calling show while already showing does nothing, so the animation is not restarted.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            LottieAnimationView progressView = this.progressView;
            if (progressView != null) {
                progressView.playAnimation();
            }
            try {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams =  window.getAttributes();
                layoutParams.gravity = gravity;
                AnimationUtil.loadScreenSize(context);
                // Example: a 1080 px screen gives 691 px here, since 1080 × 0.64 = 691.2 is
                // truncated.
                layoutParams.width = (int) (AnimationUtil.screenWidth * 0.64f);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setAttributes(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // This block sets gravity again, adds the dp_30 bottom offset and replaces the 64%
            // width, e.g. 1080 - 2 × 90 = 900 with dp_30 at 90 px.
            try {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams =  window.getAttributes();
                layoutParams.gravity = gravity;
                layoutParams.y = context.getResources().getDimensionPixelSize(R.dimen.dp_30);
                AnimationUtil.loadScreenSize(context);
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

    /**
     * Shows prefix plus text; if the measured width exceeds dialogWidth minus the padding, the
     * size drops by 2 px per call while the result stays above 10 px.
     */
    public final void appendDesc(String str) {
        TextView textView = descView;
        if (textView != null && !TextUtils.isEmpty(str)) {
            textView.setText(prefix + str);
            String str2 = textView.getText().toString();
            float width = textView.getPaint().measureText(str2);
            // dialogWidth is 0 until show runs, so before then the limit is negative and any text
            // is over it.
            if (width > dialogWidth - horizontalPadding) {
                float newTextSize = textView.getTextSize() - 2.0F;
                if (newTextSize > 10.0F) {
                    textView.setTextSize(0, newTextSize);
                }
            }
        }
    }
}
