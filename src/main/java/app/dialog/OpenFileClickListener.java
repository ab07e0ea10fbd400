/*
 * Click handler for a history item in a bottom sheet. It opens the item's file through the host
 * fragment's activity, then dismisses the sheet. If activityRef.get() returns null, nothing is
 * opened. Exceptions from opening are caught and printed, and the sheet is closed whether or not a
 * listener is set.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import app.base.BaseDialog;
import app.history2.PdfHistoryData;
import app.ui.PdfOperationHelper;
import app.ui.base.BaseFragment;
import app.util.AppHelper;
import app.util2.FileActionHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FragmentRefListener;

import java.io.File;

public final class OpenFileClickListener implements View.OnClickListener {
    public final PdfHistoryData item;
    public final BaseDialog parent;
    public final FragmentBottomSheet.SheetHost listener;


    public OpenFileClickListener(FragmentBottomSheet.SheetHost listener, PdfHistoryData item, FragmentBottomSheet fragmentBottomSheet) {
        this.listener = listener;
        this.item = item;
        this.parent = fragmentBottomSheet;
    }

    @Override
    public final void onClick(View view) {
        if (listener != null) {
            PdfHistoryData item = this.item;
            // A host that is not a FragmentRefListener throws ClassCastException here, before the
            // try.
            FragmentRefListener listenerImpl = (FragmentRefListener) listener;
            try {
                BaseFragment fragment = listenerImpl.fragment;
                Activity activity = fragment.activityRef.get();
                if (activity != null) {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    // Both helpers receive the same item, the file first. If openFile throws,
                    // openItem is skipped.
                    FileActionHelper.openFile(activity, new File(item.path));
                    PdfOperationHelper.openItem(activity, item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.parent.dismiss();
    }
}
