/*
 * Turns the images chosen in the picker into conversion records and hands them on. Each selected
 * ImageItem gets a ConversionRecord whose output path lies in the image-to-PDF cache folder. The
 * new records are appended to the shared SelectionHolder list, and a DelayedNavigateTask continues
 * on the background executor with both the new and the combined lists. Nothing happens once the
 * fragment's activity is invalid.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.view.View;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import androidx.appcompat.imgtopdf.pdfeditor.TransportBridge;
import app.askinfo.FileHelper;
import app.crop2.ImageItem;
import app.crop2.CacheManager;
import app.dialog.HorizontalProgressDialog;
import app.model.SelectionHolder;
import app.util.AppHelper;
import app.util2.AppUtils2;
import app.util2.BackgroundExecutor;
import model.ConversionRecord;

public final class ImportTask implements Runnable {
    public final AtomicLong startTimeRef;
    public final ImagePickerFragment fragment;
    /**
     * startMillis only feeds the elapsed-time log; startTimeRef is passed on untouched to
     * DelayedNavigateTask.
     */
    public final long startMillis;
    public final View anchorView;
    public final HorizontalProgressDialog progressDialog;

    public ImportTask(ImagePickerFragment fragment, long startMillis, AtomicLong startTimeRef, View anchorView, HorizontalProgressDialog progressDialog) {
        this.fragment = fragment;
        this.startMillis = startMillis;
        this.startTimeRef = startTimeRef;
        this.anchorView = anchorView;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        AtomicLong startTimeRef = this.startTimeRef;
        View anchorView = this.anchorView;
        HorizontalProgressDialog progressDialog = this.progressDialog;
        String folderName = ImagePickerFragment.ALL_FOLDER_NAME;
        ImagePickerFragment fragment = this.fragment;

        if (!fragment.isActivityInvalid()) {
            CacheManager.getInstance();
            String prefix = CacheManager.getImageToPdfDir();
            ArrayList records = new ArrayList();
            // One formatter, built from a string resource pattern, serves the whole loop.
            DateFormat dateFormat = new SimpleDateFormat(fragment.activity.getString(2131886193));

            for (int index = 0; index < fragment.selectedImages.size(); ++index) {
                ImageItem item = (ImageItem) fragment.selectedImages.get(index);
                // The name joins the current time, formatted again for each image, with the
                // image's index. Images handled within the same formatted time therefore still get
                // distinct names, for example with index 0 and index 1.
                String fileName = AppHelper.decodeString("", "") + dateFormat.format(new Date()) + AppHelper.decodeString("", "")
                        + index + AppHelper.decodeString("", "");
                ConversionRecord record = new ConversionRecord(index, item.name, item.path, item.createTime, item.changeTime, TransportBridge.concat(prefix, fileName));
                // Only a lone image is marked selected; with two or more, none is.
                if (fragment.selectedImages.size() == 1) {
                    record.selected = true;
                }

                records.add(record);
            }

            String elapsed = AppHelper.decodeString("", "") + (System.currentTimeMillis() - this.startMillis);
            String tag = fragment.TAG;
            AppUtils2.log2(tag, elapsed);
            // The earlier selection is copied and its size logged before the new records are
            // appended, so the log shows the count before this import.
            ArrayList allRecords = new ArrayList(SelectionHolder.selectedFolders);
            int size = allRecords.size();
            AppUtils2.log2(tag, AppHelper.decodeString("", "") + size);
            allRecords.addAll(records);
            SelectionHolder.setSelectedFolders(allRecords);
            FileHelper.getInstance();
            FileHelper.clearAskInfoDir();
            // Both lists go on: records holds only this import, while allRecords is the full
            // selection now stored in SelectionHolder.
            BackgroundExecutor.execute(new DelayedNavigateTask(fragment, startTimeRef, anchorView, progressDialog, records, allRecords));
        }
    }
}
