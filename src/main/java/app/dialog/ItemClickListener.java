/*
 * Click handler for a history item in a bottom sheet. Through the host's fragment it opens a
 * TipsDialog showing the item's path, then dismisses the sheet. Errors while building or showing
 * the tips dialog are caught and printed, so the sheet still closes.
 */
package app.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.base.BaseDialog;
import app.history2.PdfHistoryData;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FragmentRefListener;

public final class ItemClickListener implements View.OnClickListener {
    public final PdfHistoryData item;
    public final BaseDialog parent;
    public final FragmentBottomSheet.SheetHost listener;


    public ItemClickListener(FragmentBottomSheet.SheetHost listener, PdfHistoryData item, FragmentBottomSheet fragmentBottomSheet) {
        this.listener = listener;
        this.item = item;
        this.parent = fragmentBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            String path = item.path;
            // Assumes the host is a FragmentRefListener; any other SheetHost throws
            // ClassCastException here, outside the try.
            Fragment fragment = ((FragmentRefListener) listener).fragment;
            try {
                fragment.requireActivity();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                TipsDialog tipsDialog = new TipsDialog(path, fragment.requireActivity());
                // Set after construction because ClickActionListener reads this field, not the
                // context passed to the constructor, before opening the picker.
                tipsDialog.activity = fragment.requireActivity();
                tipsDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs even when listener is null or the tips dialog failed.
        this.parent.dismiss();
    }
}
