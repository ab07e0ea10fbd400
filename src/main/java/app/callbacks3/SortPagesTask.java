/*
 * Saves the sorted page order. It copies the adapter's pages, encodes them into the shared history
 * record in ImageListHolder, stamps the modified time and sets status 0 and typeSort 4. It then
 * calls the activity's result handler directly with message 70 and the source id. Any exception is
 * printed, and the activity is finished.
 */
package app.callbacks3;

import android.os.Message;

import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import query.FileQuery;
import app.history2.PdfHistoryData;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListSortActivity;

import java.util.ArrayList;

public final class SortPagesTask implements Runnable {

    public final I2PageListSortActivity activity;

    public SortPagesTask(I2PageListSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        I2PageListSortActivity activity = this.activity;
        try {
            ArrayList<ImageItem> pages = new ArrayList<>();
            // The encoding works on a copy, so later changes to the adapter's list do not change
            // what is encoded.
            pages.addAll(activity.adapter.pages);
            ImageListHolder.getInstance(activity);
            // If no record is held, the next line throws NullPointerException, which the catch
            // turns into finishing the activity.
            PdfHistoryData data = ImageListHolder.firstListener;
            data.importImages = FileQuery.encodeImages(pages);
            data.modifiedDate = System.currentTimeMillis();
            data.status = 0;
            data.typeSort = 4;
            ImageListHolder.getInstance(activity);
            ImageListHolder.firstListener = data;
            Message msg = Message.obtain();
            msg.what = 70;
            // If sourceId is a long, the cast keeps only its low 32 bits.
            msg.arg1 = (int) activity.sourceId;
            // handleMessage runs the handler code at once on this thread, instead of queueing the
            // message the way sendMessage does.
            activity.resultHandler.handleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }
}
