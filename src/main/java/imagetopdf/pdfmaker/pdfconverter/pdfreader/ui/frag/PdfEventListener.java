/*
 * Bridges PDF engine events to the main thread. Each event is logged, then handed with its two
 * counts and payload to a PdfEventTask. That task reads the fragment, item list, history entry and
 * file-name pattern kept here.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFListener;

import java.util.ArrayList;

import app.util.AppHelper;
import app.history2.PdfHistoryData;
import app.util2.AppUtils2;
import app.util2.ExecutorHolder;

class PdfEventListener implements I2PDFListener {
    public final I2BasePdfFragment fragment;
    public final ArrayList items;
    public final PdfHistoryData pdfItem;
    /**
     * A format pattern that PdfEventTask fills with 1-based indices to build the paths of
     * extracted files.
     */
    public final String pattern;

    public PdfEventListener(I2BasePdfFragment fragment, ArrayList arrayList, PdfHistoryData pdfHistoryData, String str) {
        this.fragment = fragment;
        this.items = arrayList;
        this.pdfItem = pdfHistoryData;
        this.pattern = str;
    }

    @Override
    public void onPdfEvent(final int i, final int total, final Object obj) {
        // A null payload makes obj.toString() throw here, before the task is queued.
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + i + AppHelper.decodeString("", "") + total + AppHelper.decodeString("", "") + obj.toString());
        // the step shows progress and opens the editing screen, so it runs on the main thread
        ExecutorHolder.get().mainExecutor.execute(new PdfEventTask(this, i, total, obj));
    }
}
