package app.crop2;

/** Told by PdfSaveTask or SaveFileTask how putting the finished PDF into Documents ended. */
public interface PreviewCallback {
}
