package dialog;

import android.app.Activity;
import android.view.View;

import java.io.File;

import app.dialog.FileOptionsDialog;
import app.history2.PdfHistoryData;
import app.util2.FileActionHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;

/** The viewer's file sheet: opens the PDF in another app. */
public final class OpenWithClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ActivityHolderCallback callback;
    public final PdfHistoryData file;
    public final FileOptionsDialog dialog;

    public OpenWithClickListener(Activity activity, ActivityHolderCallback callback, PdfHistoryData file, FileOptionsDialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        FileActionHelper.openFile(activity, new File(file.path));
        dialog.dismiss();
    }
}
