// Stand-in for the app's native PDF core (a JNI library that cannot be had here): the progress
// listener of its long operations.
package androidx.appcompat.imgtopdf.pdfeditor;

public interface I2PDFListener {
    /** current of max steps done; data is the step's result, if any. */
    void onPdfEvent(int current, int max, Object data);
}
