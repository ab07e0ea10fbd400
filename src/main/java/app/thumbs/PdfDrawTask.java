/*
 * Runnable that hands an input path, output path, page list, password and listener to
 * I2PDFCore.drawPdf on whatever thread executes it.
 */
package app.thumbs;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;
import androidx.appcompat.imgtopdf.pdfeditor.I2PDFListener;

import java.util.List;

public final class PdfDrawTask implements Runnable {
    public final String inputPath;
    public final String outputPath;
    public final List pages;
    public final String password;
    public final I2PDFListener listener;

    public PdfDrawTask(String inputPath, String outputPath, List pages, String password, I2PDFListener listener) {
        this.inputPath = inputPath;
        this.outputPath = outputPath;
        this.pages = pages;
        this.password = password;
        this.listener = listener;
    }

    /**
     * Exceptions from drawPdf are printed and not rethrown, so the executing thread or pool sees
     * no failure.
     */
    @Override
    public final void run() {
        try {
            I2PDFCore.drawPdf(inputPath, outputPath, pages, password, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
