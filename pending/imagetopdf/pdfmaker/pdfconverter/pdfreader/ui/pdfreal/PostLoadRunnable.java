/*
 * Handles the outcome of an earlier step, given as the success flag. On failure it shows an error
 * toast. On success it clears firstLaunch and starts loadDocumentAsync, then after 100 ms on the
 * UI handler it refreshes thumbnails and posts a BracketedText event for the file path. It then
 * either runs a follow-up chosen by mode, exports the selected pages, or only closes the loading
 * dialog.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import events.EventDispatcher;
import formatting.BracketedText;
import app.util2.ToastUtils;

public final class PostLoadRunnable implements Runnable {
        public final I2PDFViewerActivity activity;
        public final boolean success;
        /**
         * In the first branch, 1 shares the file, 3 opens it with the system, and any other value
         * exits; 2 never reaches that branch.
         */
        public final int mode;
        public final boolean forceReset;

        public PostLoadRunnable(int mode,I2PDFViewerActivity activity, boolean success, boolean forceReset) {
            this.activity = activity;
            this.success = success;
            this.mode = mode;
            this.forceReset = forceReset;
        }

        @Override
        public void run() {
            if (!success) {
                ToastUtils.showErrorToastOnUi(activity, activity.getResources().getString(R.string.json_data_error));
            } else {
                activity.firstLaunch = false;
                activity.loadDocumentAsync();
                // The follow-up runs 100 ms after loadDocumentAsync is called on the UI handler.
                activity.uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.refreshThumbnails();
                        BracketedText event = new BracketedText(activity.filePath, 0);
                        EventDispatcher.getInstance().post(event);
                        // This branch needs a loaded document with nonzero extraCount and a mode
                        // other than 2; for example, mode 2 with two selected pages falls through
                        // to exportPdf(2, forceReset).
                        if (activity.document != null && activity.document.extraCount != 0 && mode != 2) {
                            if (activity.loadingDialog != null && activity.loadingDialog.dialog.isShowing()) {
                                activity.loadingDialog.dismissSafely();
                            }
                            // The selected pages are cleared before any follow-up runs in this
                            // branch.
                            activity.pageNumbers.clear();
                            if (mode == 1) {
                                activity.shareFile();
                            } else if (mode == 3) {
                                activity.openFileWithSystem(activity.pdfItem.path);
                            } else {
                                if (!forceReset) {
                                    // pendingTasks is set to 1 only when forceReset is false, and
                                    // always before handleExit.
                                    activity.pendingTasks.set(1);
                                }
                                activity.handleExit();
                            }
                        } else if (activity.pageNumbers != null && !activity.pageNumbers.isEmpty()) {
                            activity.exportPdf(mode, forceReset);
                        } else {
                            // No document work applies here, so only a loading dialog that is
                            // present and showing is closed.
                            if (activity.loadingDialog != null && activity.loadingDialog.dialog.isShowing()) {
                                activity.loadingDialog.dismissSafely();
                            }
                        }
                    }
                }, 100L);
            }
        }
    }
