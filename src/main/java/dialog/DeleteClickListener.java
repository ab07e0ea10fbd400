package dialog;

import android.app.Activity;
import android.view.View;

import app.dialog.DialogManager;
import app.dialog.FileOptionsDialog;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.DocumentOpenCallback;
import tips.ActivityListener;

/** The viewer's file sheet: asks, then deletes the PDF (DocumentOpenCallback; storage access first where its card needs it). */
public final class DeleteClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ActivityHolderCallback callback;
    public final PdfHistoryData file;
    public final FileOptionsDialog dialog;

    public DeleteClickListener(Activity activity, ActivityHolderCallback callback, PdfHistoryData file, FileOptionsDialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ActivityListener tips = new ActivityListener();
        tips.title = activity.getString(2131886668);
        tips.message = activity.getString(2131886298);
        tips.confirmText = activity.getString(2131886202);
        DialogManager.showDialog(activity, tips, new DocumentOpenCallback(callback, file));
    }
}
