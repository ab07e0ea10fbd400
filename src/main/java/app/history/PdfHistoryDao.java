/*
 * Declares the writes on stored PDF records (single and bulk insert and update, and delete) and
 * the reads: all records, the pending or finished lists, and single lookups by id or by path.
 */
package app.history;

import app.history2.PdfHistoryData;

import java.util.ArrayList;

/**
 * Queries on the pdf_history table; Room's generated PdfHistoryDaoImpl implements them.
 */
public interface PdfHistoryDao {
    void insertAll(ArrayList arrayList);

    long insert(PdfHistoryData pdfHistoryData);

    void updateAll(ArrayList arrayList);

    int update(PdfHistoryData pdfHistoryData);

    void delete(PdfHistoryData pdfHistoryData);

    ArrayList getAll();

    ArrayList getPendingHistory();

    ArrayList getFinishedHistory();

    PdfHistoryData getFinishedByPath(String str);

    PdfHistoryData getById(long j);

    PdfHistoryData getPendingByPath(String str);
}
