/*
 * Runnable that appends a step counter for item index of total to the fragment's loading dialog
 * and dismisses the dialog when the last item is reported.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.dialog.LottieProgressDialog;
import app.util.AppHelper;

public final class UpdateProgressTask implements Runnable {
    public final ImagePickerFragment fragment;
    public final int index;
    public final int total;

    public UpdateProgressTask(ImagePickerFragment fragment, int percent, int index, int total) {
        this.fragment = fragment;
        this.index = index;
        this.total = total;
    }

    @Override
    public final void run() {
        ImagePickerFragment fragment = this.fragment;
        LottieProgressDialog dialog = fragment.loadingDialog;
        String prefix = AppHelper.decodeString("", "");
        int index = this.index;
        String separator = AppHelper.decodeString("", "");
        int total = this.total;
        // index is zero-based, so it is shown one higher; index 0 of 5 shows 1, then the
        // separator, then 5.
        dialog.appendDesc(prefix + (index + 1) + separator + total + AppHelper.decodeString("", ""));
        // Dismisses only when index equals total - 1, e.g. index 4 of 5; with total 0 no index
        // matches.
        if (index == total - 1) {
            fragment.loadingDialog.dismiss();
        }
    }
}
