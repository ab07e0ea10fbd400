/*
 * Shows custom toasts in three layouts, error, success and normal, each with the message text and
 * a minimum width equal to the screen width. The error and success variants move the work to the
 * main thread, either through Activity.runOnUiThread or through a main-looper Handler that posts
 * ErrorToastTask or SuccessToastTask. showNormalToast builds and shows its view on the calling
 * thread.
 */
package app.util2;

import android.os.Handler;
import android.os.Looper;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

@SuppressWarnings("unused")
public final class ToastUtils {

    /**
     * A null activity is ignored. runOnUiThread runs the code at once when already on the UI
     * thread and otherwise posts it. This toast is always shown as cancelable.
     */
    public static void showErrorToastOnUi(final Activity activity, final String message) {
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LayoutInflater inflater = LayoutInflater.from(activity);
                int layoutResId = R.layout.toast_i2_error;
                View view = inflater.inflate(layoutResId, null);

                FrameLayout layout = view.findViewById(R.id.fly_toast_root);
                AnimationUtil.loadScreenSize(activity);
                layout.setMinimumWidth(AnimationUtil.screenWidth);
                final TextView tv = view.findViewById(R.id.toast_text);
                tv.setText(message);
                ToastHelper.showCustomToast(activity, view, true, false);
            }
        });
    }

    /**
     * A null context is ignored. The toast is built inside SuccessToastTask, on the main thread.
     */
    public static void showSuccessToast(Context context, String text) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new SuccessToastTask(context, text));
    }

    /**
     * A null context is ignored. cancelable is forwarded to ErrorToastTask, which runs on the main
     * thread.
     */
    public static void showErrorToast(Context context, String text, boolean cancelable) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new ErrorToastTask(context, text, cancelable));
    }

    /**
     * Inflates and shows directly on the caller's thread, with no handoff like the methods above;
     * a null context is ignored.
     */
    public static void showNormalToast(Context context, String text) {
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        int layoutResId = R.layout.toast_i2_normal;
        View view = inflater.inflate(layoutResId, null);

        FrameLayout layout = view.findViewById(R.id.fly_toast_root);
        AnimationUtil.loadScreenSize(context);
        layout.setMinimumWidth(AnimationUtil.screenWidth);
        final TextView tv = view.findViewById(R.id.toast_text);
        tv.setText(text);
        ToastHelper.showCustomToast(context, view, true, false);
    }
}
