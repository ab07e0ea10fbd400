/*
 * Runnable that keeps a copy of the page list taken when it is built, so later edits to the
 * caller's list do not change what it stores. When run, it encodes the pages into the activity's
 * record and rewrites that stored record.
 */
package app.callbacks3;

import java.util.ArrayList;

import app.crop2.AppUtil;
import app.crop2.ImageItem;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;
import query.FileQuery;

/** Stores the pages of the document being edited, in their new order. */
public final class ResultDispatchTask implements Runnable {
    public final I2PageListActivity activity;
    public final ArrayList<ImageItem> pages;

    public ResultDispatchTask(I2PageListActivity activity, ArrayList<ImageItem> pages) {
        this.activity = activity;
        // The copy is shallow: the ImageItem objects themselves are shared with the caller.
        this.pages = new ArrayList<>(pages);
    }

    @Override
    public void run() {
        // With no record loaded there is nothing to store into.
        if (activity.historyData == null) {
            return;
        }
        activity.historyData.importImages = FileQuery.encodeImages(pages);
        // updateHistory only rewrites a row whose id is already stored.
        AppUtil.updateHistory(activity.getApplicationContext(), activity.historyData);
    }
}
