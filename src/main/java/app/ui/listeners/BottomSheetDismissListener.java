/*
 * On click, runs the optional callback's secondary action and then dismisses the bottom sheet. A
 * null callback is allowed and leads to dismissal only.
 */
package app.ui.listeners;

import android.view.View;

import app.callbacks.DialogActionCallback;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetDismissListener implements View.OnClickListener {
    public final DialogActionCallback callback;
    public final  BottomSheetDialog bottomSheetDialog;

    public BottomSheetDismissListener(
            DialogActionCallback callback,
            BottomSheetDialog bottomSheetDialog) {
        this.callback = callback;
        this.bottomSheetDialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View v) {
        BottomSheetDialog dialog = this.bottomSheetDialog;
        // The null check runs first, so a missing dialog throws before the callback is reached.
        Intrinsics.checkNotNullParameter(dialog, "$bottomSheetDialog");
        if (callback != null) {
            callback.onSecondaryAction();
        }
        dialog.dismiss();
    }
}
