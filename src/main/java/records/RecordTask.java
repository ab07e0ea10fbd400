/*
 * A single Runnable whose run branches on id. target is the object the job acts on and arg is its
 * data, and both are cast according to id. Ids 6 and 2 work from callback objects and return
 * early. The other ids need target to be a Fragment with an attached Activity and return quietly
 * otherwise. Ids 3 and 4 update views through runOnUiThread. Unlisted ids do nothing.
 */
package records;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.crop2.AppUtil;
import app.event.DbUpdateEvent;
import app.fileindex.FileIndexManager;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ConvertProgressCallback;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.DocumentSaveCallback;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.PasswordDialogCallback;

/**
 * Background steps of the lists, picked by id: 1 stores a record whose favourite mark changed,
 * 2 stores a record that a password was just set on,
 * 3 refreshes the picker's buttons after a select-all, 4 sorts a loaded files page and shows it,
 * 6 keeps in its record the password that opened the viewer's PDF.
 */
public final class RecordTask implements Runnable {
    private final int id;
    private final Object target;
    private final Object arg;

    public RecordTask(int id, Object target, Object arg) {
        this.id = id;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        // Id 6 is handled before the Fragment cast because its target is a PasswordDialogCallback,
        // not a Fragment.
        if (id == 6) {
            I2PDFViewerActivity viewer = ((PasswordDialogCallback) target).activity;
            PdfHistoryData file = viewer.pdfFile;
            // TextUtils.equals counts two nulls as equal, so the record is written only when the
            // password differs; opening with the stored password writes nothing.
            if (file != null && !TextUtils.equals((String) arg, file.password)) {
                file.password = (String) arg;
                AppUtil.saveHistory(viewer, file);
            }
            return;
        }
        if (id == 2) {
            // The target can be either callback type. A ConvertProgressCallback is unwrapped to
            // its host, so both types reach the same fragment.
            DocumentSaveCallback host = target instanceof ConvertProgressCallback
                    ? ((ConvertProgressCallback) target).host : (DocumentSaveCallback) target;
            Context context = host.fragment.getContext();
            // A detached fragment has no context, so the update is dropped instead of failing.
            if (context == null) {
                return;
            }
            AppUtil.updateHistory(context, (PdfHistoryData) arg);
            return;
        }
        // From here on, target must be a Fragment; ids 1, 3 and 4 all depend on this.
        Fragment fragment = (Fragment) target;
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        switch (id) {
            case 1: {
                // The record is stored before the event with action 2 carrying it is posted.
                AppUtil.updateHistory(activity, (PdfHistoryData) arg);
                // the file index copies the changed record into its own object for it
                DbUpdateEvent event = new DbUpdateEvent();
                event.action = 2;
                event.item = (PdfHistoryData) arg;
                EventBus.getDefault().post(event);
                break;
            }
            case 3:
                activity.runOnUiThread(() -> {
                    ImagePickerFragment picker = (ImagePickerFragment) fragment;
                    // The flag is read before the refresh and set back afterwards, so it ends with
                    // the value it had before onImagesUpdated ran.
                    boolean allSelected = picker.loadingFlag.get();
                    picker.imageAdapter.selected.clear();
                    picker.imageAdapter.selected.addAll(picker.selectedImages);
                    picker.imageAdapter.notifyDataSetChanged();
                    // Passes the last selected position, the count and a copy of the selection.
                    // With one image selected this is (0, 1, [image]); with none it is (-1, 0,
                    // []).
                    picker.onImagesUpdated(picker.selectedImages.size() - 1, picker.selectedImages.size(), new ArrayList(picker.selectedImages));
                    picker.loadingFlag.set(allSelected);
                    picker.selectAllButton.setEnabled(true);
                    picker.loadingAnimation.setVisibility(View.GONE);
                });
                break;
            case 4: {
                ArrayList<PdfHistoryData> list = (ArrayList<PdfHistoryData>) arg;
                // The sort runs on the thread running this task, before the post; only showFiles
                // goes to the UI thread.
                FileIndexManager.getInstance(activity).changeSortType2(list, 3);
                I2BasePdfFragment page = (I2BasePdfFragment) fragment;
                activity.runOnUiThread(() -> {
                    // The view may be gone by the time the post runs, so the list is shown only if
                    // it is still ready.
                    if (page.isViewReady()) {
                        page.showFiles(list);
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
