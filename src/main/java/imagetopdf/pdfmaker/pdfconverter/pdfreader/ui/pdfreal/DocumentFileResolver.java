package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import app.fileindex.FileIndexManager;

/** Where a PDF rewritten under a new password is recorded: the file index, whose context saves the record. */
public final class DocumentFileResolver {
    public final FileIndexManager host;

    public DocumentFileResolver(FileIndexManager host) {
        this.host = host;
    }
}
