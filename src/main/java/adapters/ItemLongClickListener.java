/*
 * Handles a long press on a history row by entering list mode 0 with the pressed item. Nothing
 * happens in view mode 2, while selecting, without a listener, or when the adapter or the owning
 * fragment is already in list mode 0. Otherwise it sets the fragment's listMode to 0, posts a
 * SearchStateEvent with a count of one on the default EventBus, and runs an ItemRemoveRunnable for
 * the item 200 ms later on the fragment's handler.
 */
package adapters;

import android.view.View;

import events.SearchStateEvent;
import app.history2.PdfHistoryData;
import tasks.ItemRemoveRunnable;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;

import java.util.ArrayList;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final PdfHistoryAdapter adapter;
    public final PdfHistoryData item;

    public ItemLongClickListener(PdfHistoryAdapter adapter, PdfHistoryData item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        PdfHistoryAdapter adapter = this.adapter;
        if (adapter.viewMode == 2 || adapter.selecting) {
            return false;
        }
        PdfHistoryAdapter.AdapterListener listener = adapter.listener;
        if (listener == null || adapter.listMode == 0) {
            return false;
        }

        // The listener must be an I2BasePdfFragment, or this cast throws.
        I2BasePdfFragment i2BasePdfFragment = (I2BasePdfFragment) listener;
        if (i2BasePdfFragment.listMode != 0) {
            i2BasePdfFragment.listMode = 0;
            ArrayList<PdfHistoryData> arr = new ArrayList<>();
            arr.add(this.item);
            org.greenrobot.eventbus.EventBus.getDefault().post(new SearchStateEvent(true, arr.size()));
            i2BasePdfFragment.handler.postDelayed(new ItemRemoveRunnable(3, i2BasePdfFragment, arr), 200L);
        }
        // Every path returns false, so the long press is never reported as consumed.
        return false;
    }
}
