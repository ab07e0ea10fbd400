/*
 * A Runnable whose run method does nothing, so posting it schedules no work.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera;

public final class EmptyRunnable implements Runnable {

    @Override
    public final void run() {
    }
}
