/*
 * Click handler on a bottom sheet that starts renaming a PDF history entry. It builds a
 * RenameFileDialog2 for the entry, stores it in the host fragment's renameDialog field and shows
 * it, then dismisses the sheet. Rename results flow to a PdfItemCallback built from the same host
 * and entry.
 */
package app.dialog;

import android.view.View;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FragmentRefListener;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.PdfItemCallback;

import app.history2.PdfHistoryData;
import app.util.AppHelper;

public final  class RenameClickListener implements View.OnClickListener {

    public final FragmentBottomSheet.SheetHost callback;
    public final app.base.BaseDialog dialog;
    public final PdfHistoryData item;

    public RenameClickListener(FragmentBottomSheet.SheetHost listener, PdfHistoryData item, FragmentBottomSheet dia) {
        this.callback = listener;
        this.item = item;
        this.dialog = dia;
    }

    @Override
    public void onClick(View v) {
        FragmentBottomSheet.SheetHost mCallback = this.callback;
        // With no host no rename dialog appears, but the sheet is still dismissed below.
        if (mCallback != null) {
            PdfHistoryData item = this.item;
            // The host must be a FragmentRefListener, or this cast throws ClassCastException.
            FragmentRefListener refListener = (FragmentRefListener) mCallback;
            I2BasePdfFragment fragment = refListener.fragment;
            fragment.getActivity();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            // The field is assigned before show is called, so the fragment keeps the dialog even
            // if show throws; any such exception is only printed.
            try {
                (fragment.renameDialog = new RenameFileDialog2(fragment.getActivity(), item, new PdfItemCallback(refListener, item))).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs whether or not the rename dialog was created.
        this.dialog.dismiss();
    }
}
