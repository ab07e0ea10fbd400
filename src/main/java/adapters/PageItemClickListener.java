package adapters;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.history2.PdfHistoryData;
import events.SearchStateEvent;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;

/**
 * A tap on a row: while PDFs are being selected it ticks or unticks this one; while a tool
 * picks a PDF it marks this one; otherwise it opens it.
 */
public final class PageItemClickListener implements View.OnClickListener {
    public final PdfHistoryAdapter adapter;
    public final int position;
    public final PdfHistoryData item;
    public final PdfHistoryAdapter.PdfHistoryViewHolder holder;

    public PageItemClickListener(PdfHistoryAdapter adapter, int position, PdfHistoryData item,
                                 PdfHistoryAdapter.PdfHistoryViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listMode == 0) {
            Long id = item.recordId;
            if (!adapter.selectedIds.remove(id)) {
                adapter.selectedIds.add(id);
            }
            holder.D.setChecked(adapter.selectedIds.contains(id));
            EventBus.getDefault().post(new SearchStateEvent(true, adapter.selectedIds.size()));
        } else if (adapter.selecting) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
        } else if (adapter.listener != null) {
            ((I2BasePdfFragment) adapter.listener).openItem(item);
        }
    }
}
