/*
 * Runs one of three actions chosen by kind, on an untyped target that must match the kind. Kind 0
 * reports an error to an EnAndDecryptionHelper. Kind 1 calls I2PDFPreviewActivity.handleMessage
 * for the activity reached through a ResultTask's callbacks. Every other kind refreshes the page
 * adapter of a PageListListener's activity.
 */
package gartaren.tasks;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;

import app.callbacks3.PageListListener;
import app.util.AppHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;

public final class PreviewTask implements Runnable {
    public final int kind;
    public final Object target;

    public PreviewTask(Object obj, int index) {
        this.kind = index;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                EnAndDecryptionHelper helper = (EnAndDecryptionHelper) obj;
                helper.getClass();
                helper.onError(new Throwable("Error " + I2PDFCore.MSG_ERROR));
                return;
            case 1:
                I2PDFPreviewActivity.handleMessage(((I2PDFPreviewActivity.LoadCallback.ResultCallback.ResultTask) obj).resultCallback.loadCallback.activity, AppHelper.decodeString("", ""));
                return;
            default:
                // A target of any other type throws ClassCastException from this cast.
                PageListListener listener = (PageListListener) obj;
                listener.activity.pageAdapter.notifyDataSetChanged();
                return;
        }
    }
}
