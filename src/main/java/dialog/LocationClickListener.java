package dialog;

import android.view.View;

import app.dialog.FileOptionsDialog;
import app.dialog.TipsDialog;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;

/** The viewer's file sheet: shows where the PDF is stored. */
public final class LocationClickListener implements View.OnClickListener {
    public final ActivityHolderCallback callback;
    public final PdfHistoryData file;
    public final FileOptionsDialog dialog;

    public LocationClickListener(ActivityHolderCallback callback, PdfHistoryData file, FileOptionsDialog dialog) {
        this.callback = callback;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        TipsDialog tipsDialog = new TipsDialog(file.path, callback.activity);
        tipsDialog.activity = callback.activity;
        tipsDialog.show();
        dialog.dismiss();
    }
}
