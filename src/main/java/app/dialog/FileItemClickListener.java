/*
 * On tap, forwards the history item and the host's stored index to the host fragment's B0 method,
 * then closes the bottom sheet.
 */
package app.dialog;

import android.view.View;

import app.base.BaseDialog;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FragmentRefListener;

public final class FileItemClickListener implements View.OnClickListener {

    public final FragmentBottomSheet.SheetHost callback;
    public final PdfHistoryData item;
    public final BaseDialog dialog;

    public FileItemClickListener(FragmentBottomSheet.SheetHost callback, PdfHistoryData item, FragmentBottomSheet dialog) {
        this.callback = callback;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Without a host the item is not forwarded, but the sheet still closes; a host must be a
        // FragmentRefListener for the cast to succeed.
        if (callback != null) {
            ((FragmentRefListener) callback).fragment.B0(item, ((FragmentRefListener) callback).index);
        }
        dialog.dismiss();
    }
}
