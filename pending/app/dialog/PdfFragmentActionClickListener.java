/*
 * Handles a tap on a bottom-sheet action for a PDF item. When a callback was supplied, it takes
 * the fragment and PDF item stored on that callback, calls the fragment's i(), passes the item to
 * the static handlePdfItem, and then dismisses the sheet.
 */
package app.dialog;

import android.view.View;

import app.util.AppHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FileResultCallback;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;

public final class PdfFragmentActionClickListener implements View.OnClickListener {
    /**
     * Declared as RecoverDialog.ActionSource, but the constructor only accepts a
     * FileResultCallback, which is what lets the cast in onClick hold.
     */
    public final RecoverDialog.ActionSource action;
    public final BottomSheetDialog sheet;

    public PdfFragmentActionClickListener(FileResultCallback action, BottomSheetDialog sheet) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(final View view) {
        // A null callback makes the click do nothing, and the sheet stays open.
        if (action != null) {
            FileResultCallback callback = (FileResultCallback) action;
            I2BasePdfFragment fragment = callback.fragment;
            fragment.i();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            I2BasePdfFragment.handlePdfItem(fragment, callback.pdfItem);
            sheet.dismiss();
        }
    }
}
