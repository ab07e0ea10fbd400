/*
 * Runs one of four UI-side actions chosen by actionType, with first, second and third cast to that
 * action's types. Action 0 ends a focus attempt by reporting a timeout if no result came and
 * switching the camera back to a supported focus mode. Action 1 calls a Callable and forwards the
 * resulting PendingTask into a TaskSource, action 2 loads a bitmap into an ImageView with Glide,
 * and any other value starts two animations on a tips dialog.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.appcompat.imgtopdf.widget.CameraView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import continuation.ResultForwarder;
import app.dialog.PicAlbumTipsDialog;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import kotlin.jvm.internal.Ref.BooleanRef;
import tasks.PendingTask;
import tasks.TaskSource;

import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class UiActionRunnable implements Runnable {

    public final int actionType;

    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * actionType is the last constructor argument although it is the first field; callers must
     * keep this order.
     */
    public UiActionRunnable(Object first, Object second, Object third, int actionType) {
        this.actionType = actionType;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.actionType;
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (action) {
            case 0:
                CameraController controller = (CameraController) firstValue;
                BooleanRef hasFocusResult = (BooleanRef) secondValue;
                CameraView.FocusCallback focusCallback = (CameraView.FocusCallback) thirdValue;
                Camera camera = controller.camera;
                // Without an open camera nothing happens, not even the timeout callback.
                if (camera != null) {
                    try {
                        // onFocusTimeout fires only if AutoFocusListener never set the flag, and
                        // only when a callback was supplied.
                        if (!hasFocusResult.element && focusCallback != null) {
                            focusCallback.onFocusTimeout();
                        }
                        Camera.Parameters parameters = camera.getParameters();
                        Collection<String> supportedFocusModes = parameters.getSupportedFocusModes();
                        // Focus modes are tried in order continuous-picture, auto,
                        // continuous-video; if none is listed, or the list is null or empty,
                        // parameters are written back unchanged.
                        if (supportedFocusModes != null && !supportedFocusModes.isEmpty()) {
                            if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
                                parameters.setFocusMode("continuous-picture");
                            } else if (parameters.getSupportedFocusModes().contains("auto")) {
                                parameters.setFocusMode("auto");
                            } else if (parameters.getSupportedFocusModes().contains("continuous-video")) {
                                parameters.setFocusMode("continuous-video");
                            }
                        }
                        camera.setParameters(parameters);
                        return;
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            case 1:
                Callable callable = (Callable) firstValue;
                Executor executor = (Executor) secondValue;
                TaskSource taskSource = (TaskSource) thirdValue;
                try {
                    ((PendingTask) callable.call()).continueWith(executor, new ResultForwarder(taskSource));
                    return;
                } catch (Exception e) {
                    // An exception from call(), or a ClassCastException from a non-PendingTask
                    // result, fails taskSource's task instead of escaping.
                    taskSource.task.setException(e);
                    return;
                }
            case 2:
                Activity activity = (Activity) firstValue;
                Bitmap bitmap = (Bitmap) secondValue;
                ImageView imageView = (ImageView) thirdValue;
                RequestManager requestManager = Glide.with(activity);
                RequestBuilder requestBuilder = requestManager.load(bitmap);
                DiskCacheStrategy cacheStrategy = DiskCacheStrategy.AUTOMATIC;
                // The bitmap is loaded with the AUTOMATIC disk cache strategy and faded in with a
                // cross-fade transition.
                requestBuilder.apply(new RequestOptions().diskCacheStrategy(cacheStrategy)).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
                return;
            default:
                PicAlbumTipsDialog tipsDialog = (PicAlbumTipsDialog) firstValue;
                TranslateAnimation animation0 = (TranslateAnimation) secondValue;
                TranslateAnimation animation1 = (TranslateAnimation) thirdValue;
                // Each animation starts only if its view is non-null, so a dialog with missing
                // views simply skips that animation.
                View view = tipsDialog.selectLayout1;
                if (view != null) {
                    view.startAnimation(animation0);
                }
                View view1 = tipsDialog.dragOrderIcon;
                if (view1 != null) {
                    view1.startAnimation(animation1);
                    return;
                }
                return;
        }
    }
}
