/*
 * Click handler that cancels a BottomSheetDialog, but only while dialog.g is true, the dialog is
 * showing, and the theme's windowCloseOnTouchOutside attribute allows it.
 */
package bottomsheet;

import android.content.res.TypedArray;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class OutsideTouchDismissListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    public OutsideTouchDismissListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetDialog bottomSheetDialog = this.dialog;
        if (bottomSheetDialog.g && bottomSheetDialog.isShowing()) {
            // The attribute is read at most once per dialog: the result is kept in h and i is set
            // afterwards, so later clicks reuse h. A theme without the attribute yields true.
            if (!bottomSheetDialog.i) {
                TypedArray obtainStyledAttributes = bottomSheetDialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
                bottomSheetDialog.h = obtainStyledAttributes.getBoolean(0, true);
                // The TypedArray is recycled right after the single read.
                obtainStyledAttributes.recycle();
                bottomSheetDialog.i = true;
            }
            if (bottomSheetDialog.h) {
                bottomSheetDialog.cancel();
            }
        }
    }
}
