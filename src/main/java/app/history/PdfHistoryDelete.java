/*
 * Room delete adapter for PdfHistoryData. Room runs the DELETE from createQuery after bind fills
 * its one placeholder with recordId, so only the entity's key decides which pdf_history row is
 * removed.
 */
package app.history;

import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PdfHistoryDelete extends EntityDeletionOrUpdateAdapter<PdfHistoryData> {
    public PdfHistoryDelete(AppDataBase appDataBase_Impl) {
        super(appDataBase_Impl);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `pdf_history` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PdfHistoryData obj) {
        statement.bindLong(1, ((PdfHistoryData) obj).recordId);
    }
}
