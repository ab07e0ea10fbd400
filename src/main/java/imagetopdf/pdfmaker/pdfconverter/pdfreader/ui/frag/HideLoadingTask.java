/*
 * Dismisses the shared loading dialog and then asks the fragment for file access with request code
 * 10160 on its currentPath.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.dialog.LoadingDialogHelper;

public final class HideLoadingTask implements Runnable {
    public final I2BasePdfFragment fragment;

    public HideLoadingTask(I2BasePdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        LoadingDialogHelper.dismissDialog();
        I2BasePdfFragment ctx = fragment;
        ctx.requestFileAccess(10160, ctx.currentPath);
    }
}
