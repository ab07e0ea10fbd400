/*
 * Receives export progress and results for the viewer activity and handles them on the UI thread:
 * it updates the loading dialog and, once all pages are done, stores the exported page files in
 * the document's history entry. Each event is logged on the calling thread; the posted task then
 * reads the activity's document and pageNumbers. With no document, or no pending page numbers, it
 * only dismisses the dialog. When progress reaches total with a non-empty result, the page files
 * are attached to the document's image items, pageNumbers is cleared, history is saved and
 * nextAction picks the follow-up step.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.crop2.AppUtil;
import app.crop2.ImageItem;
import app.util.AppHelper;
import app.util2.LogUtils;
import app.util2.ToastUtils;
import data.FileQuery;

import android.text.TextUtils;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFListener;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

class PageExportListener implements I2PDFListener {
    /**
     * String resource formatted with one argument, the page-range text, for the dialog
     * description.
     */
    public final int progressTextRes;
    /**
     * Format taking one integer, the 1-based page number, that gives each exported page's file
     * path; Locale.ENGLISH keeps the digits ASCII on any device locale.
     */
    public final String pagePathFormat;
    /**
     * 1 shares the file, 2 shows its info and 3 opens it with the system; any other value takes
     * the exit path.
     */
    public final int nextAction;
    /**
     * When true, the exit path leaves pendingTasks unchanged instead of setting it to 1.
     */
    public final boolean skipSaveResult;

    public final I2PDFViewerActivity activity;


    public PageExportListener(I2PDFViewerActivity i2PDFViewerActivity, int progressTextRes, String pagePathFormat, int nextAction, boolean skipSaveResult) {
        activity = i2PDFViewerActivity;
        this.progressTextRes = progressTextRes;
        this.pagePathFormat = pagePathFormat;
        this.nextAction = nextAction;
        this.skipSaveResult = skipSaveResult;
    }

    @Override
    public void onPdfEvent(int progress, int total, Object result) {
        // result must not be null: toString is called on it here, on the calling thread, and again
        // inside the posted task.
        LogUtils.logInfo(AppHelper.decodeString("", "") + progress + AppHelper.decodeString("", "") + total + AppHelper.decodeString("", "") + result.toString());
        // Dialog and activity state are touched only on the UI thread.
        this.activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                I2PDFViewerActivity viewer;
                try {
                    if (PageExportListener.this.activity.document == null) {
                        PageExportListener.this.activity.loadingDialog.dismissSafely();
                        return;
                    }
                    if (PageExportListener.this.activity.pageNumbers != null) {
                        if (!PageExportListener.this.activity.pageNumbers.isEmpty()) {
                            // The description first shows the full range 1..size; it is replaced
                            // when progress and total are both positive.
                            PageExportListener.this.activity.loadingDialog.setDescription(PageExportListener.this.activity.getString(progressTextRes, new Object[]{I2PDFViewerActivity.formatPageRange(PageExportListener.this.activity, 1, PageExportListener.this.activity.pageNumbers.size())}));
                            if (progress > 0) {
                                if (total > 0) {
                                    PageExportListener.this.activity.loadingDialog.setDescription(PageExportListener.this.activity.getString(progressTextRes, new Object[]{I2PDFViewerActivity.formatPageRange(PageExportListener.this.activity, progress, total)}));
                                    // The export finishes only when progress equals total and the
                                    // result is non-empty; earlier events only update the text and
                                    // leave the dialog open.
                                    if (progress == total && !TextUtils.isEmpty(result.toString())) {
                                        PageExportListener.this.activity.loadingDialog.dismissSafely();
                                        ArrayList<ImageItem> queryItems = FileQuery.queryItems(PageExportListener.this.activity.document.importImages);
                                        // With extraCount nonzero and no existing items, new items
                                        // are built from the page files. The loop counts
                                        // 1..pageNumbers.size() rather than using the stored
                                        // numbers, and it skips any page whose file does not
                                        // exist.
                                        if (PageExportListener.this.activity.document.extraCount != 0 && queryItems.size() == 0) {
                                            int page = 0;
                                            while (page < PageExportListener.this.activity.pageNumbers.size()) {
                                                Locale locale = Locale.ENGLISH;
                                                String pagePath = PageExportListener.this.pagePathFormat;
                                                Object[] args = new Object[]{Integer.valueOf(page + 1)};
                                                pagePath = String.format(locale, pagePath, args);
                                                LogUtils.logInfo(AppHelper.decodeString("", "") + pagePath);
                                                File file = new File(pagePath);
                                                if (file.exists()) {
                                                    long currentTimeMillis = System.currentTimeMillis();
                                                    ImageItem imageItem = new ImageItem(currentTimeMillis, file.getName(), pagePath, currentTimeMillis, currentTimeMillis);
                                                    // The size comes from the file on disk; width and
                                                    // height are set to 1.
                                                    long length = file.length();
                                                    LogUtils.logDebug(AppHelper.decodeString("", "") + length);
                                                    imageItem.size = length;
                                                    imageItem.imgWidth = 1;
                                                    imageItem.imgHeight = 1;
                                                    queryItems.add(imageItem);
                                                }
                                                page++;
                                            }
                                        } else {
                                            // Otherwise each page number p points item p-1 at its
                                            // exported file through endPath, and numbers past the
                                            // end of the list are skipped. Example: with 3 items,
                                            // page 5 is ignored.
                                            for (Integer pageNumber : (ArrayList<Integer>) PageExportListener.this.activity.pageNumbers) {
                                                if (queryItems.size() > pageNumber.intValue() - 1) {
                                                    String pagePath = String.format(Locale.ENGLISH, PageExportListener.this.pagePathFormat, new Object[]{pageNumber});
                                                    queryItems.get(pageNumber.intValue() - 1).endPath = pagePath;
                                                }
                                            }
                                        }
                                        // Cleared before saving, so a later event for this export
                                        // finds no pending pages and only dismisses the dialog.
                                        PageExportListener.this.activity.pageNumbers.clear();
                                        // The updated list is encoded back into the document,
                                        // stamped with the current time and written to history
                                        // before the follow-up action runs.
                                        PageExportListener.this.activity.document.importImages = FileQuery.encodeItems(queryItems);
                                        PageExportListener.this.activity.document.modifiedDate = System.currentTimeMillis();
                                        AppUtil.saveHistory(PageExportListener.this.activity, PageExportListener.this.activity.document);
                                        viewer = PageExportListener.this.activity;
                                        if (PageExportListener.this.nextAction == 1) {
                                            viewer.shareFile();
                                            return;
                                        } else if (PageExportListener.this.nextAction == 2) {
                                            viewer.showFileInfo();
                                            return;
                                        } else if (PageExportListener.this.nextAction == 3) {
                                            viewer.openFileWithSystem(viewer.pdfItem.path);
                                            return;
                                        } else {
                                            if (!PageExportListener.this.skipSaveResult) {
                                                viewer.pendingTasks.set(1);
                                            }
                                            PageExportListener.this.activity.handleExit();
                                            return;
                                        }
                                    }
                                    return;
                                }
                            }
                            // Without positive progress and total, an event acts only when the
                            // result starts with the decoded prefix: the dialog then closes with
                            // an error toast.
                            if (!TextUtils.isEmpty(result.toString()) && result.toString().startsWith(AppHelper.decodeString("", ""))) {
                                PageExportListener.this.activity.loadingDialog.dismissSafely();
                                ToastUtils.showErrorToastOnUi(PageExportListener.this.activity, PageExportListener.this.activity.getResources().getString(R.string.progress_no_operation));
                            }
                            return;
                        }
                    }
                    // Reached when pageNumbers is null or empty.
                    PageExportListener.this.activity.loadingDialog.dismissSafely();
                } catch (Exception e) {
                    // Any exception in the UI task is printed and otherwise ignored.
                    e.printStackTrace();
                }
            }
        });
    }
}
