package tasks;

import java.util.ArrayList;

import app.history2.PdfHistoryData;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;

/** List jobs by id; 3 puts the list into selection with the given PDFs chosen. */
public final class ItemRemoveRunnable implements Runnable {
    public final int id;
    public final Object owner;
    public final Object data;

    public ItemRemoveRunnable(int id, Object owner, Object data) {
        this.id = id;
        this.owner = owner;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        if (id == 3) {
            I2BasePdfFragment fragment = (I2BasePdfFragment) owner;
            fragment.historyAdapter.setSelectableItems((ArrayList<PdfHistoryData>) data, 0);
        }
    }
}
