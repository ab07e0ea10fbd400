/*
 * Handles confirmation of the second tips dialog for one history entry. It closes the current
 * dialog and records the entry as the fragment's pending document. It then requests file access
 * with code 10150 when storage needs tree-URI permission for the entry's path, and otherwise
 * processes the document at once. Cancelling does nothing.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.dialog.DialogManager;
import app.dialog.SecondTipsDialog;
import app.fileindex.FileIndexManager;
import app.history2.PdfHistoryData;

public final class UnlockCallback implements SecondTipsDialog.SecondTipsListener {
    public final FragmentRefListener owner;
    public final PdfHistoryData pdfItem;

    public UnlockCallback(FragmentRefListener owner, PdfHistoryData pdfItem) {
        this.owner = owner;
        this.pdfItem = pdfItem;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        DialogManager.dismissCurrent();
        FragmentRefListener f = owner;
        PdfHistoryData data = pdfItem;
        // This is set first on both paths, so the fragment holds the entry whether access is
        // requested or processing starts now.
        f.fragment.pendingDocument = data;
        // initialises the manager before its static helper is used
        FileIndexManager.getInstance(f.fragment.getActivity());
        if (FileIndexManager.storageHelper.needsTreeUriPermission(data.path)) {
            f.fragment.requestFileAccess(10150, data.path);
        } else {
            I2BasePdfFragment.processDocument(f.fragment, data);
        }
    }
}
