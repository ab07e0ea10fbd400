/*
 * Opens the preview screen for the PDF item held by the supplied callback. It resets the shared
 * ImageListHolder's appended images, copies the item into a fresh PdfHistoryData through
 * AnalyticsLogger, and stores that record in the holder. It then builds an intent for
 * I2PDFPreviewActivity carrying the record's id, passes the intent to the fragment's g0, and
 * dismisses the sheet.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import app.crop2.ImageListHolder;
import app.history2.PdfHistoryData;
import app.util.AppHelper;
import analytics.AnalyticsLogger;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.fragment.app.Fragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FileResultCallback;

public final class PreviewPdfClickListener implements View.OnClickListener {
    /**
     * Declared as the interface type, but it is only ever assigned the FileResultCallback the
     * constructor takes, which keeps the cast in onClick valid.
     */
    public final RecoverDialog.ActionSource action;
    public final BottomSheetDialog sheet;

    public PreviewPdfClickListener(FileResultCallback action, BottomSheetDialog sheet) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(final View view) {
        // Without a callback nothing happens and the sheet stays open.
        if (action != null) {
            FileResultCallback callback = (FileResultCallback) action;
            Fragment fragment = callback.fragment;
            ImageListHolder.getInstance(fragment.l()).resetAppendImageList();
            PdfHistoryData data = new PdfHistoryData();
            // The record must be filled here before it is stored in the holder and before its
            // recordId is read for the intent extra.
            AnalyticsLogger.fillHistoryData(data, callback.pdfItem);
            ImageListHolder.getInstance(fragment.l()).setHistoryDetailData(data);

            final Intent intent = new Intent(fragment.l(), I2PDFPreviewActivity.class);
            intent.putExtra(AppHelper.decodeString("", ""), data.recordId);
            fragment.g0(intent);
            sheet.dismiss();
        }
    }
}
