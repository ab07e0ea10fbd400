/*
 * Listens to the second-tips dialog, where cancel does nothing. Confirm first dismisses the
 * current dialog. If the storage helper says info.path needs tree URI permission, it shows a
 * PermissionSdDialog for that path; otherwise it asks the activity to remove the file.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.dialog.DialogManager;
import app.dialog.PermissionSdDialog;
import app.dialog.SecondTipsDialog;
import app.fileindex.FileIndexManager;
import app.history2.PdfHistoryData;
import base.StorageAccessCallback;
import app.util.AppHelper;

public final class DocumentOpenCallback implements SecondTipsDialog.SecondTipsListener {
        public final ActivityHolderCallback holder;
        public final PdfHistoryData info;

        public DocumentOpenCallback(ActivityHolderCallback holder, PdfHistoryData info) {
            this.holder = holder;
            this.info = info;
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onConfirm() {
            I2PDFViewerActivity act = holder.activity;
            String s0 = AppHelper.decodeString("", "");
            String s1 = AppHelper.decodeString("", "");
            DialogManager.dismissCurrent();
            // The permission check uses the storageHelper of the FileIndexManager instance for the
            // holder's activity.
            if (FileIndexManager.getInstance(holder.activity).storageHelper.needsTreeUriPermission(info.path)) {
                // The dialog is kept in storageDialog on the activity, and StorageAccessCallback
                // gets this path with request code 10150.
                String path = info.path;
                (holder.activity.storageDialog = new PermissionSdDialog(holder.activity, new StorageAccessCallback(holder.activity, path, 10150))).show();
            } else {
                int cmd = I2PDFViewerActivity.MODE_PAINT;
                // Removal happens at once, using the same PdfHistoryData that was passed to this
                // callback.
                holder.activity.removeFile(info);
            }
        }
    }
