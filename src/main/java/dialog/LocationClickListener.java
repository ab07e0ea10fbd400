/*
 * Click handler on a file options sheet. It shows the picked entry's path in a TipsDialog over the
 * viewer activity, then closes the sheet.
 */
package dialog;

import android.view.View;

import app.util.AppHelper;
import app.base.BaseDialog;
import app.dialog.ActivityDialog;
import app.dialog.FileOptionsDialog;
import app.dialog.TipsDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;
import app.history2.PdfHistoryData;

public final class LocationClickListener implements View.OnClickListener {
    public final ActivityDialog.DialogCallback callback;
    public final PdfHistoryData entry;
    public final BaseDialog dialog;

    public LocationClickListener(ActivityHolderCallback callback, PdfHistoryData entry,
                                   FileOptionsDialog dialog) {
        this.callback = callback;
        this.entry = entry;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Without a callback there is no activity to host the dialog, so only the sheet closes.
        if (this.callback != null) {
            String path = entry.path;
            I2PDFViewerActivity activity = ((ActivityHolderCallback) callback).activity;
            // Any failure building or showing the dialog is printed and swallowed, so the sheet
            // below still closes.
            try {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                TipsDialog pathDialog = new TipsDialog(path, activity);
                pathDialog.activity = activity;
                pathDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
    }
}
