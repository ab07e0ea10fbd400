/*
 * Builds a success toast from its own layout, with the message and a minimum width equal to the
 * screen width. It hands the view to ToastHelper as cancelable, with persistent set to false by
 * the constructor. ToastUtils.showSuccessToast posts it to the main looper.
 */
package app.util2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class SuccessToastTask implements Runnable {
    public final Context context;
    public final String message;
    public final boolean persistent;

    public SuccessToastTask(Context ctx, String messag) {
        context = ctx;
        message = messag;
        persistent = false;
    }

    @Override
    public void run() {
        final Context context = this.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutResId = R.layout.toast_i2_success;
        View view = inflater.inflate(layoutResId, null);
        FrameLayout layout = view.findViewById(R.id.fly_toast_root);
        AnimationUtil.loadScreenSize(context);
        layout.setMinimumWidth(AnimationUtil.screenWidth);
        final TextView tv = view.findViewById(R.id.toast_text);
        tv.setText(message);
        // Unlike ErrorToastTask, the cancelable argument here is always true.
        ToastHelper.showCustomToast(context, view, true, persistent);
    }
}
