/*
 * Click listener whose behaviour is fixed by kind. Kind 0 dismisses the dialog, kind 1 dismisses
 * it as an ErrorInfoDialog, and every other kind switches a RateUsDialog's rating between 3 and 4
 * stars.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.ErrorInfoDialog;

import app.dialog2.RateUsDialog;

import app.base.BaseDialog;
import app.util.AppHelper;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.jvm.internal.Intrinsics;
public final class BottomSheetActionListener implements View.OnClickListener {
    public final int kind;
    public final BaseDialog dialog;

    /**
     * The dialog must be of the type that the chosen kind casts to, or the click throws
     * ClassCastException.
     */
    public BottomSheetActionListener(BaseDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.kind;
        BaseDialog bottomSheetDialog = dialog;
        switch (kind) {
            case 0:
                // The null check throws before dismiss is called if no dialog was given.
                Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
                bottomSheetDialog.dismiss();
                return;
            case 1:
                ErrorInfoDialog errorDialog =  (ErrorInfoDialog) bottomSheetDialog;
                int errorShownCount = ErrorInfoDialog.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(errorDialog, AppHelper.decodeString("", ""));
                errorDialog.dismiss();
                return;
            default:
                RateUsDialog rateUsDialog = (RateUsDialog) bottomSheetDialog;
                int rateShownCount = RateUsDialog.shownCount;
                Intrinsics.checkNotNullParameter(rateUsDialog, "");
                // A current count of exactly 4 goes to 3, and any other count goes to 4; for
                // example, 5 stars becomes 4 and 4 stars becomes 3.
                if (rateUsDialog.getCurrentStarCount() == 4) {
                    rateUsDialog.setRating(3);
                    return;
                } else {
                    rateUsDialog.setRating(4);
                    return;
                }
        }
    }
}
