/*
 * Handles rename-dialog results for one history record. On a rename it writes the new name and
 * path into the record, and stamps a new modified time if the record is pending. It then replaces
 * the matching entry in the owning fragment's history list and queues ActionTask code 5 on the
 * background executor. On a password request it asks the fragment for folder access when the
 * storage helper reports that the record's path needs a tree URI permission.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.dialog.RenameFileDialog2;
import app.fileindex.FileIndexManager;
import app.history2.PdfHistoryData;
import app.tasks.ActionTask;
import app.util.AppHelper;
import app.util2.BackgroundExecutor;

public final class PdfItemCallback implements RenameFileDialog2.RenameListener {
    public final PdfHistoryData item;
    public final FragmentRefListener owner;

    public PdfItemCallback(FragmentRefListener owner, PdfHistoryData item) {
        this.owner = owner;
        this.item = item;
    }

    @Override // app.dialog.RenameFileDialog2.RenameListener
    public final void onRenamed(String str, String str2) {
        FragmentRefListener fragmentRefListener = owner;
        fragmentRefListener.fragment.getActivity();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        PdfHistoryData pdfHistoryData = item;
        pdfHistoryData.pdfName = str;
        pdfHistoryData.path = str2;
        // Only pending records get a fresh modifiedDate.
        if (pdfHistoryData.isPending()) {
            pdfHistoryData.modifiedDate = System.currentTimeMillis();
        }
        int i2 = -1;
        // The loop never breaks, so with duplicate recordIds the last match is replaced. With no
        // match the list is left alone, but the background task still runs.
        for (int i3 = 0; i3 < fragmentRefListener.fragment.historyList.size(); i3++) {
            if (fragmentRefListener.fragment.historyList.get(i3).recordId == pdfHistoryData.recordId) {
                i2 = i3;
            }
        }
        if (i2 > -1) {
            fragmentRefListener.fragment.historyList.set(i2, pdfHistoryData);
        }
        BackgroundExecutor.execute(new ActionTask(5, this, pdfHistoryData));
    }

    @Override // app.dialog.RenameFileDialog2.RenameListener
    public final void onPasswordRequested(PdfHistoryData record) {
        FragmentRefListener fragmentRefListener = owner;
        // getInstance is called before the static storageHelper is read below.
        FileIndexManager.getInstance(fragmentRefListener.fragment.getActivity());
        if (FileIndexManager.storageHelper.needsTreeUriPermission(record.path)) {
            String str = record.path;
            // Request code 10011 travels with the path so the fragment can match the access result
            // to this record.
            fragmentRefListener.fragment.requestFileAccess(10011, str);
        }
    }
}
