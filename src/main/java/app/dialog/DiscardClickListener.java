/*
 * Discard action for the ask-info sheet. It clears the ask-info directory through FileHelper,
 * resets the saved state through AskInfoSaver and dismisses the sheet, none of which depends on
 * the callback.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import app.askinfo.ActivityCallbackHolder;
import app.askinfo.AskInfoStore;
import app.askinfo.FileHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import history.AskInfoSaver;

public final class DiscardClickListener implements View.OnClickListener {
    public final Activity activity;
    public final BottomSheetDialog sheet;
    public final AskInfoDialog.Callback action;

    public DiscardClickListener(FragmentActivity activity, BottomSheetDialog sheet, ActivityCallbackHolder action) {
        this.activity = activity;
        this.sheet = sheet;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        FileHelper.getInstance().clearAskInfoDir();
        AskInfoSaver.reset(activity);
        sheet.dismiss();
        // Only the ready flag depends on the callback: with a null callback the files are still
        // cleared, but AskInfoStore.ready keeps its current value.
        if (action != null) {
            AskInfoStore.ready = false;
        }
    }
}
