/*
 * Handles a confirm tap in a FragmentBottomSheet for one history item. When a host is set, it
 * fills an ActivityListener with title, message and confirm text from string resources. It then
 * passes that to DialogManager.showDialog along with an UnlockCallback bound to the host and the
 * item. The sheet is dismissed afterwards whether or not a host exists.
 */
package app.dialog;

import android.view.View;

import app.base.BaseDialog;
import tips.ActivityListener;
import app.history2.PdfHistoryData;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FragmentRefListener;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.UnlockCallback;

public final class ConfirmActionClickListener implements View.OnClickListener {

    public final FragmentBottomSheet.SheetHost callback;
    public final PdfHistoryData item;
    public final BaseDialog dialog;

    public ConfirmActionClickListener(FragmentBottomSheet.SheetHost callback, PdfHistoryData item, FragmentBottomSheet dialog) {
        this.callback = callback;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // The cast assumes any SheetHost passed here is a FragmentRefListener; any other
            // implementation throws ClassCastException.
            FragmentRefListener pdfFragmentRefListener = (FragmentRefListener) callback;
            pdfFragmentRefListener.fragment.getActivity();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            ActivityListener fileOperationDialog = new ActivityListener();
            fileOperationDialog.title = pdfFragmentRefListener.fragment.getResources().getString(2131886668);
            fileOperationDialog.message = pdfFragmentRefListener.fragment.getResources().getString(2131886298);
            fileOperationDialog.confirmText = pdfFragmentRefListener.fragment.getResources().getString(2131886202);
            DialogManager.showDialog(pdfFragmentRefListener.fragment.getActivity(), fileOperationDialog, new UnlockCallback(pdfFragmentRefListener, item));
        }
        // Sits outside the null check so the sheet closes even when there is no host.
        dialog.dismiss();
    }
}
