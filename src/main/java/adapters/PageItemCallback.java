package adapters;

import app.history2.PdfHistoryData;

/** Shows a row's cover once CoverTask found it. */
public final class PageItemCallback implements Runnable {
    public final PdfHistoryAdapter adapter;
    public final PdfHistoryData item;
    public final int position;

    public PageItemCallback(PdfHistoryAdapter adapter, PdfHistoryData item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void run() {
        if (position < adapter.items.size() && adapter.items.get(position) == item) {
            adapter.notifyItemChanged(position, adapter.payloadKey);
        }
    }
}
