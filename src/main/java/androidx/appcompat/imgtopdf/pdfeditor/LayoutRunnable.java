package androidx.appcompat.imgtopdf.pdfeditor;

/** Lays the reader out again on the next frame. */
public final class LayoutRunnable implements Runnable {
    public final ReaderView reader;

    public LayoutRunnable(ReaderView reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        reader.requestLayout();
    }
}
