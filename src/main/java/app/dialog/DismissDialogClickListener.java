/*
 * Click handler for a bottom sheet that calls FileHelper.clearAskInfoDir, saves through
 * AskInfoSaver for the activity, dismisses the sheet, and sets AskInfoStore.ready to false when a
 * callback was supplied.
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

public final class DismissDialogClickListener implements View.OnClickListener {
    public final Activity activity;

    public final BottomSheetDialog bottomSheetDialog;
    public final AskInfoDialog.Callback callback;

    /**
     * The ActivityCallbackHolder argument is stored as an AskInfoDialog.Callback; onClick only
     * checks it for null and never calls it.
     */
    public DismissDialogClickListener(FragmentActivity activity, BottomSheetDialog bottomSheetDialog, ActivityCallbackHolder callback) {
        this.activity = activity;
        this.bottomSheetDialog = bottomSheetDialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        FileHelper.getInstance().getClass();
        FileHelper.clearAskInfoDir();
        AskInfoSaver.save(this.activity);
        bottomSheetDialog.dismiss();
        if (this.callback != null) {
            AskInfoStore.ready = false;
        }
    }
}
