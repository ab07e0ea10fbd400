/*
 * Receives the camera's auto-focus result, records that a result arrived in a shared BooleanRef,
 * forwards success to an optional focus callback, and pushes the controller's autoFocusTimeout
 * runnable back by 3000 ms. UiActionRunnable action 0 reads such a flag to decide whether to
 * report a focus timeout.
 */
package app.camera;

import android.hardware.Camera;
import android.os.Handler;

import androidx.appcompat.imgtopdf.widget.CameraView;

import app.camera2.CameraFocusListener;
import kotlin.jvm.internal.Ref.BooleanRef;
public final class AutoFocusListener implements Camera.AutoFocusCallback {

    public final BooleanRef hasFocusResult;

    public final CameraView.FocusCallback focusCallback;

    public final CameraController controller;

    public AutoFocusListener(CameraController cameraController, CameraFocusListener cameraFocusListener, BooleanRef hasFocusResult) {
        this.hasFocusResult = hasFocusResult;
        this.focusCallback = cameraFocusListener;
        this.controller = cameraController;
    }

    @Override // android.hardware.Camera.AutoFocusCallback
    public final void onAutoFocus(boolean success, Camera camera) {
        BooleanRef hasFocusResult = this.hasFocusResult;
        CameraController cameraController = this.controller;
        // The flag is set before anything else so a timeout runnable that runs later sees that
        // focus did report back.
        hasFocusResult.element = true;
        CameraView.FocusCallback focusCallback = this.focusCallback;
        if (focusCallback != null) {
            focusCallback.onFocusResult(success);
        }
        UiActionRunnable uiActionRunnable = cameraController.autoFocusTimeout;
        if (uiActionRunnable != null) {
            Handler handler = cameraController.handler;
            // Removing before posting keeps only one pending copy, so each result restarts the
            // 3000 ms delay instead of stacking posts.
            handler.removeCallbacks(uiActionRunnable);
            handler.postDelayed(uiActionRunnable, 3000L);
        }
    }
}
