/*
 * Builds an error toast view from a layout resource, sets its message and a minimum width equal to
 * the screen width, and passes it to ToastHelper with the stored cancelable flag. As a Runnable it
 * is posted to the main looper by ToastUtils.showErrorToast.
 */
package app.util2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class ErrorToastTask implements Runnable {
    public final Context context;
    public final String message;
    public final boolean cancelable;

    public ErrorToastTask(Context context, String message, boolean cancelable) {
        this.context = context;
        this.message = message;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        final Context context = this.context;
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutResId = R.layout.toast_i2_error;
        View view = inflater.inflate(layoutResId, null);
        FrameLayout layout = view.findViewById(R.id.fly_toast_root);
        // loadScreenSize runs before its screenWidth field is read as the root's minimum width.
        AnimationUtil.loadScreenSize(context);
        layout.setMinimumWidth(AnimationUtil.screenWidth);
        final TextView tv = view.findViewById(R.id.toast_text);
        tv.setText(message);
        ToastHelper.showCustomToast(context, view, cancelable, false);
    }
}
