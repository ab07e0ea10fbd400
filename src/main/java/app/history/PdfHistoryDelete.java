package app.history;

import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import r3.b_2;
import v3.e_2;

public final class PdfHistoryDelete extends b_2 {
    public PdfHistoryDelete(AppDataBase appDataBase_Impl) {
        super(appDataBase_Impl);
    }

    @Override
    public final String b() {
        return "DELETE FROM `pdf_history` WHERE `id` = ?";
    }

    @Override // r3.b_2
    public final void d(e_2 statement, Object obj) {
        // Only id is bound, so the other fields are ignored, and an unknown id deletes nothing.
        statement.c(1, ((PdfHistoryData) obj).id);
    }
}
