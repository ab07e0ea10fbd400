package app.dialog;

import android.view.View;

import app.util.AppHelper;
import i.BaseDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;
import app.history2.PdfHistoryData;

public final class DialogOpenClickListener implements View.OnClickListener {
    public final ActivityDialog.DialogCallback callback;
    public final PdfHistoryData entry;
    public final BaseDialog dialog;

    public DialogOpenClickListener(ActivityHolderCallback callback, PdfHistoryData entry,
                                   ActivityDialog dialog) {
        this.callback = callback;
        this.entry = entry;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.callback != null) {
            String path = entry.path;
            I2PDFViewerActivity activity = ((ActivityHolderCallback) callback).activity;
            try {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                PdfPathDialog pathDialog = new PdfPathDialog(path, activity);
                pathDialog.hostActivity = activity;
                pathDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
