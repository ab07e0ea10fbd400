package updates;

import android.app.Activity;

import java.util.ArrayList;

import app.fileindex.FileIndexManager;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;

/** Sorts a freshly loaded list and lets the page apply its search to it (id 3). */
public final class UpdateListTask implements Runnable {
    private final int id;
    private final I2BasePdfFragment fragment;
    private final ArrayList<PdfHistoryData> items;

    public UpdateListTask(int id, I2BasePdfFragment fragment, ArrayList<PdfHistoryData> items) {
        this.id = id;
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity == null || id != 3) {
            return;
        }
        FileIndexManager.getInstance(activity).changeSortType2(items, 3);
        activity.runOnUiThread(fragment::refreshSearch);
    }
}
