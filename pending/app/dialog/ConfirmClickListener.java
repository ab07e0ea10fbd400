package app.dialog;

import android.app.Activity;
import android.view.View;

import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;
import imagescan.ImageTaskRunnable;
import mf.ExecutorHolder;
import app.history2.PdfHistoryData;
import i.BaseDialog;

public final class ConfirmClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ActivityDialog.DialogCallback callback;
    public final PdfHistoryData entry;
    public final BaseDialog dialog;

    public ConfirmClickListener(Activity activity, ActivityHolderCallback callback,
                                PdfHistoryData entry, ActivityDialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.entry = entry;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        if (callback != null) {
            String path = entry.path;
            ActivityHolderCallback holderCallback = (ActivityHolderCallback) callback;
            ExecutorHolder.getInstance().executor.execute(new ImageTaskRunnable(3, holderCallback, path));
        }
        dialog.dismiss();
    }
}
