/*
 * Single-method callback that delivers a list of PdfHistoryData records.
 */
package app.fileindex;

import java.util.ArrayList;

import app.history2.PdfHistoryData;

public interface ListCallback {
    void onResult(ArrayList<PdfHistoryData> arrayList);
}
