/*
 * Click handler on a file options sheet. It builds a confirmation dialog from three string
 * resources on the holder's activity and shows it through DialogManager. The answer goes to a
 * DocumentOpenCallback that holds both the holder and the picked history entry. The sheet closes
 * whether or not a confirmation was shown.
 */
package dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.base.BaseDialog;
import app.dialog.ActivityDialog;
import app.dialog.DialogManager;
import app.dialog.FileOptionsDialog;
import app.history2.PdfHistoryData;
import tips.ActivityListener;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.DocumentOpenCallback;

/**
 * The activity field is stored but never read. onClick takes the activity from the callback
 * instead.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ActivityDialog.DialogCallback listener;
    public final PdfHistoryData callback;
    public final BaseDialog dialog;

    public DeleteClickListener(Activity activity, ActivityHolderCallback activityHolderCallback, PdfHistoryData pdfHistoryData, FileOptionsDialog activityDialog) {
        this.activity = activity;
        this.listener = activityHolderCallback;
        this.callback = pdfHistoryData;
        this.dialog = activityDialog;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        // A null listener skips the confirmation entirely; the sheet still closes below.
        ActivityDialog.DialogCallback eroMergeFlowHelper = this.listener;
        if (eroMergeFlowHelper != null) {
            // This cast cannot fail, because the constructor only accepts an
            // ActivityHolderCallback for this field.
            ActivityHolderCallback activityHolderCallback = (ActivityHolderCallback) eroMergeFlowHelper;
            activityHolderCallback.getClass();
            ActivityListener dialogListener = new ActivityListener();
            AppCompatActivity appCompatActivity = activityHolderCallback.activity;
            dialogListener.title = appCompatActivity.getResources().getString(2131886668);
            dialogListener.message = appCompatActivity.getResources().getString(2131886298);
            dialogListener.confirmText = appCompatActivity.getResources().getString(2131886202);
            // What happens after the user confirms is decided in DocumentOpenCallback, not here.
            DialogManager.showDialog(appCompatActivity, dialogListener, new DocumentOpenCallback(activityHolderCallback, this.callback));
        }
        // The sheet closes as soon as the confirmation is shown, without waiting for the user's
        // answer.
        dialog.dismiss();
    }
}
