/*
 * Click listener that is kind-dispatched. Kind 0 runs an optional primary action and then
 * dismisses a bottom sheet; any other kind makes the adapter select the page size at the given
 * position and passes that choice to the listener's owner.
 */
package app.ui.listeners;

import android.view.View;

import app.callbacks.DialogActionCallback;
import app.dialog.PageSizeCallback;
import app.pelnoria.PageSizeAdapter;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;

public final class MultiClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public MultiClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        switch (kind) {
            case 0:
                DialogActionCallback callback = (DialogActionCallback) target;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) argument;
                // The dialog is checked for null before the callback runs, and dismissal always
                // follows the callback whenever the callback returns normally.
                Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
                if (callback != null) {
                    callback.onPrimaryAction();
                }
                bottomSheetDialog.dismiss();
                return;
            default:
                PageSizeAdapter adapter = (PageSizeAdapter) target;
                // The argument must be an Integer position, and the target must be a
                // PageSizeAdapter.
                Integer position = (Integer) argument;
                adapter.getClass();
                adapter.selectedSize = position;
                // The adapter is refreshed before the listener is told, so the list redraws with
                // the new selection.
                adapter.notifyDataSetChanged();
                PageSizeAdapter.PageSizeListener listener = adapter.listener;
                if (listener != null) {
                    // The listener is cast to PageSizeCallback, and its owner receives the same
                    // value; for example, position 2 sets both selectedSize and selectedPageSize
                    // to 2.
                    int selected = adapter.selectedSize;
                    ((PageSizeCallback) listener).owner.selectedPageSize = selected;
                    return;
                }
                return;
        }
    }
}
