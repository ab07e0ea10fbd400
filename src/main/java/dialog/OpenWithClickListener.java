/*
 * Click handler on a file options sheet. It queues an ImageTaskRunnable, selected by 3, with the
 * holder and the picked entry's path on the shared executor, so the work runs off the click
 * thread. Then it closes the sheet.
 */
package dialog;

import android.app.Activity;
import android.view.View;

import app.base.BaseDialog;
import app.dialog.ActivityDialog;
import app.dialog.FileOptionsDialog;
import app.history2.PdfHistoryData;
import app.util.AppHelper;
import app.util2.ExecutorHolder;
import imagescan.ImageTaskRunnable;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;

public final class OpenWithClickListener implements View.OnClickListener {
    /**
     * Stored but not read by onClick.
     */
    public final Activity activity;
    public final ActivityDialog.DialogCallback callback;
    public final PdfHistoryData entry;
    public final BaseDialog dialog;

    public OpenWithClickListener(Activity activity, ActivityHolderCallback callback,
                                 PdfHistoryData entry, FileOptionsDialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.entry = entry;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        // With a null callback no task is queued; only the sheet closes.
        if (callback != null) {
            String path = entry.path;
            ActivityHolderCallback holderCallback = (ActivityHolderCallback) callback;
            ExecutorHolder.getInstance().executor.execute(new ImageTaskRunnable(3, holderCallback, path));
        }
        // The sheet closes at once, without waiting for the queued task to finish.
        dialog.dismiss();
    }
}
