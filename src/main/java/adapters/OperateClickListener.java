/*
 * Handles a tap on one operation row of the save-result screen by dispatching on the item's id.
 * The adapter's listener is treated as the I2SaveResultActivity hosting the list, and that
 * activity's historyData supplies the document each action works on. Ids 1 and 2 hand the file to
 * FileActionHelper or to a TipsDialog, id 3 builds a share Intent around a Uri from FileCache, and
 * ids 4 and 5 open the viewer in mode 1 or 2 and then finish the activity. Nothing happens when
 * the listener, the item or historyData is null, or for any other id.
 */
package adapters;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import app.history2.PdfHistoryData;
import app.thumbs.FileCache;
import app.ui.PdfOperationHelper;
import app.util.AppHelper;
import app.util2.FileActionHelper;
import app.dialog.TipsDialog;
import models.OperateItem;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SaveResultActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ViewerLauncher;
import export.ExportResult;

import java.io.File;

public final class OperateClickListener implements View.OnClickListener {
    public final OperateAdapter adapter;
    public final OperateItem mData;

    public OperateClickListener(OperateAdapter adapter, OperateItem item, int pos) {
        this.adapter = adapter;
        this.mData = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TipsDialog dialog;
        if (adapter.listener != null) {
            // The cast requires the host to be an I2SaveResultActivity; any other OperateHost
            // throws ClassCastException here, outside every try block.
            I2SaveResultActivity activity = (I2SaveResultActivity) adapter.listener;
            OperateItem operateItem = mData;
            if (operateItem != null) {
                PdfHistoryData data = activity.historyData;
                if (data != null) {
                    int id = operateItem.id;
                    if (id == 1) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        try {
                            // An empty path skips both the file action and the operation record.
                            if (!TextUtils.isEmpty(activity.historyData.path)) {
                                FileActionHelper.handleFile(activity, new File(activity.historyData.path));
                                // The operation is recorded only after handleFile returns without
                                // throwing.
                                PdfOperationHelper.recordOperation(activity, activity.historyData);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (id == 2) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        try {
                            // The dialog receives the path through its constructor and the
                            // activity again through its field before it is shown; errors in
                            // either step are printed instead of crashing.
                            dialog = new TipsDialog(activity.historyData.path, activity);
                            dialog.activity = activity;

                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (id == 3) {
                        // Sharing needs a file path; without one the tap has no effect.
                        if (!TextUtils.isEmpty(data.path)) {
                            AppHelper.decodeString("", "");
                            AppHelper.decodeString("", "");
                            try {
                                File file = new File(activity.historyData.path);
                                Intent intent = new Intent(AppHelper.decodeString("", ""));
                                intent.setPackage(AppHelper.decodeString("", ""));
                                intent.setType(AppHelper.decodeString("", ""));
                                // The File is turned into a Uri by FileCache, and that Uri is what
                                // goes into the intent as a Parcelable extra.
                                Parcelable uri = FileCache.getFileUri(activity, file);
                                intent.putExtra(AppHelper.decodeString("", "")
                                        , uri);
                                // This second setType replaces the type set a few lines above.
                                intent.setType(AppHelper.decodeString("", ""));
                                // The text extra is a format string filled with a resource string,
                                // itself formatted with a second resource string, and the share
                                // link from AppHelper.
                                String subject = String.format(AppHelper.decodeString("", ""),
                                        activity.getResources().getString(2131886348, activity.getString(2131886370)),
                                        AppHelper.getSharePdfLink(activity));
                                intent.putExtra(AppHelper.decodeString("", "")
                                        , subject);
                                intent.putExtra(AppHelper.decodeString("", "")
                                        , file.getName());
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                // Any failure while building or starting the share intent is
                                // caught, so the result screen stays open.
                                AppHelper.decodeString("", "");
                                AppHelper.decodeString("", "");
                                e.toString();
                            }
                        }
                    } else if (id == 4) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        PdfHistoryData info = activity.historyData;
                        String str = activity.launchTag;
                        String source = activity.launchSource;
                        if (info != null) {
                            // The document is remembered first, then converted into an
                            // ExportResult whose path and record open the viewer in mode 1,
                            // passing on the launch source and tag the activity was started with.
                            ViewerLauncher.rememberDocument(info);
                            ExportResult createPdfRecord = ViewerLauncher.buildRecord(info);
                            ViewerLauncher.startViewerActivity(activity, createPdfRecord.path, createPdfRecord, 1, source, str, "");
                        }
                        // The result screen closes after this branch whether or not the viewer was
                        // started.
                        activity.finish();
                    } else if (id == 5) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        PdfHistoryData info = activity.historyData;
                        String str = activity.launchTag;
                        String source = activity.launchSource;
                        if (info != null) {
                            ViewerLauncher.rememberDocument(info);
                            ExportResult createPdfRecord = ViewerLauncher.buildRecord(info);
                            // Same as id 4 except that the viewer starts in mode 2.
                            ViewerLauncher.startViewerActivity(activity, createPdfRecord.path, createPdfRecord, 2, source, str, "");
                        }
                        activity.finish();
                    }
                }
            }
        }
    }
}
