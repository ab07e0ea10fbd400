package records;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.crop2.AppUtil;
import app.fileindex.FileIndexManager;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;

/**
 * Background steps of the lists, picked by id: 1 stores a record whose favourite mark changed,
 * 3 refreshes the picker's buttons after a select-all, 4 sorts a loaded files page and shows it.
 */
public final class RecordTask implements Runnable {
    private final int id;
    private final Fragment fragment;
    private final Object arg;

    public RecordTask(int id, Fragment fragment, Object arg) {
        this.id = id;
        this.fragment = fragment;
        this.arg = arg;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        switch (id) {
            case 1:
                AppUtil.updateHistory(activity, (PdfHistoryData) arg);
                break;
            case 3:
                activity.runOnUiThread(() -> {
                    ImagePickerFragment picker = (ImagePickerFragment) fragment;
                    boolean allSelected = picker.loadingFlag.get();
                    picker.imageAdapter.selected.clear();
                    picker.imageAdapter.selected.addAll(picker.selectedImages);
                    picker.imageAdapter.notifyDataSetChanged();
                    picker.onImagesUpdated(picker.selectedImages.size() - 1, picker.selectedImages.size(), new ArrayList(picker.selectedImages));
                    picker.loadingFlag.set(allSelected);
                    picker.selectAllButton.setEnabled(true);
                    picker.loadingAnimation.setVisibility(View.GONE);
                });
                break;
            case 4: {
                ArrayList<PdfHistoryData> list = (ArrayList<PdfHistoryData>) arg;
                FileIndexManager.getInstance(activity).changeSortType2(list, 3);
                I2BasePdfFragment page = (I2BasePdfFragment) fragment;
                activity.runOnUiThread(() -> {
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
