package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import adapters.UiTask;
import app.dialog.UnlockPwdDialog;
import app.fileindex.FileIndexManager;
import app.history2.PdfHistoryData;
import app.util2.ExecutorHolder;
import gartaren.tasks.EncryptionCallback;

/**
 * The viewer's PDF rewritten under a new password after its old one was forgotten: the record
 * takes the new password (saved through the file index's context), and the prompt asks for it.
 */
public final class DocumentFileResolver implements EncryptionCallback {
    public final PdfSaveCallback listener;
    public final PdfHistoryData info;
    public final String password;
    public final FileIndexManager host;

    public DocumentFileResolver(PdfSaveCallback listener, PdfHistoryData info, String password) {
        this.listener = listener;
        this.info = info;
        this.password = password;
        this.host = FileIndexManager.getInstance(listener.activity);
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onProgress(int progress, long timeCost) {
    }

    @Override
    public void onFinished(boolean isForceDecrypt) {
        info.havePassword = true;
        info.password = password;
        ExecutorHolder.getInstance().executor.execute(new UiTask(3, this, info));
        askAgain();
    }

    @Override
    public void onDone() {
    }

    @Override
    public void onError(Throwable e) {
        askAgain();
    }

    private void askAgain() {
        UnlockPwdDialog dialog = listener.activity.moreDialog;
        if (dialog != null) {
            dialog.showForgetPassword(false);
            dialog.show();
        }
    }
}
