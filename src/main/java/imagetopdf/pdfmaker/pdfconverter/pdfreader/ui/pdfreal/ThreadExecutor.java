/*
 * Executor that starts a new thread for each submitted task, with no pooling or queue.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        new Thread(command).start();
    }
}
