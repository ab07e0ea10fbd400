/*
 * Saves the camera session's progress under the activity's budget_id. For id 3 it encodes the
 * current folder selection and the pages with FileQuery, places both in an AskInfo, and stores it
 * through AskInfoStore. Any other id does nothing.
 */
package saving;

import java.util.ArrayList;

import app.askinfo.AskInfo;
import app.askinfo.AskInfoStore;
import app.model.SelectionHolder;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity;
import model.ConversionRecord;
import query.FileQuery;

/** Camera jobs by id; 3 keeps the pages taken so far, so that the document can be resumed. */
public final class PageSaveRunnable implements Runnable {
    public final int id;
    public final ArrayList<ConversionRecord> pages;
    public final I2CameraActivity activity;

    public PageSaveRunnable(int id, ArrayList<ConversionRecord> pages, I2CameraActivity activity) {
        this.id = id;
        // The pages are copied when the task is made, so later changes to the camera's own list do
        // not reach the saved state.
        this.pages = new ArrayList<>(pages);
        this.activity = activity;
    }

    @Override
    public void run() {
        if (id == 3) {
            AskInfo askInfo = new AskInfo();
            askInfo.locationWhere = 4;
            // encodeImages encodes any list by reflection, not only images. saveData takes the
            // folder selection as it is when run runs, while data takes the pages as they were at
            // construction.
            askInfo.saveData = FileQuery.encodeImages(SelectionHolder.selectedFolders);
            askInfo.data = FileQuery.encodeImages(pages);
            AskInfoStore.saveAskInfo(activity.budget_id, askInfo);
        }
    }
}
