/*
 * Toggles a history entry's favorite flag from a dialog button. It flips isFavorite, shows a
 * success toast built from string resources and stamps favoriteTime. It then posts a
 * FileStateUpdate on the default EventBus and passes an ActionTask to BackgroundExecutor. Whether
 * or not a host is set, the dialog is dismissed at the end.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.base.BaseDialog;
import org.greenrobot.eventbus.EventBus;
import app.history2.PdfHistoryData;
import events.FileStateUpdate;
import app.task.ActionTask;
import app.util2.BackgroundExecutor;
import app.util2.ToastUtils;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;

public final class BookmarkClickListener implements View.OnClickListener {

    public final FileOptionsDialog.FileOptionsHost listener;
    public final PdfHistoryData file;
    public final BaseDialog dialog;
    /**
     * The constructor takes an ActivityHolderCallback for the host field, which is why onClick can
     * cast the field back to that type.
     */
    public BookmarkClickListener(ActivityHolderCallback listener, PdfHistoryData file, FileOptionsDialog dialog) {
        this.listener = listener;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        FileOptionsDialog.FileOptionsHost host = this.listener;
        // With a null host nothing is toggled, posted or queued, but the dialog is still dismissed
        // below.
        if (host != null) {
            ActivityHolderCallback cb = (ActivityHolderCallback) host;
            PdfHistoryData mFile = file;
            // The host's activity is the Context for both the toast and the string lookups.
            Context act = cb.activity;
            if (mFile.isFavorite) {
                mFile.isFavorite = false;
                mFile.favoriteTime = 0L;

                int hintRes = 2131886600;
                ToastUtils.showSuccessToast(act, act.getString(hintRes, act.getString(2131886234)));
            } else {
                mFile.isFavorite = true;
                mFile.favoriteTime = System.currentTimeMillis();
                int hintRes = 2131886121;
                ToastUtils.showSuccessToast(act, act.getString(hintRes, act.getString(2131886234)));
            }
            mFile.favoriteTime = System.currentTimeMillis();

            EventBus.getDefault().post(new FileStateUpdate(mFile, 4));
            ActionTask task = new ActionTask(6, cb, mFile);
            BackgroundExecutor.execute(task);
        }
        dialog.dismiss();
    }
}
