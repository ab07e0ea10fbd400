package androidx.appcompat.imgtopdf.pdfeditor;

/** Work on the document that a cookie can stop while it runs. */
public interface OpTaskDefinition<Params, Result> extends Task<Params, Result> {
    Boolean run(I2PDFCore.Cookie cookie, Object... params);
}
