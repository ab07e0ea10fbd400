package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import app.crop2.ImageListHolder;
import app.dialog.HorizontalProgressDialog;
import app.util.AppHelper;
import app.util2.AppUtils2;

/** Imports the picked images as they are and opens the filter screen, now or when the picker is back. */
public final class ImportTask implements Runnable {
    private final ImagePickerFragment fragment;
    private final long startTime;
    private final AtomicLong startMark;
    private final View button;
    private final HorizontalProgressDialog progressDialog;

    public ImportTask(ImagePickerFragment fragment, long startTime, AtomicLong startMark, View button, HorizontalProgressDialog progressDialog) {
        this.fragment = fragment;
        this.startTime = startTime;
        this.startMark = startMark;
        this.button = button;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || fragment.isActivityInvalid()) {
            return;
        }
        ArrayList combined = new ArrayList(ImageListHolder.pendingFiles);
        combined.addAll(fragment.selectedImages);
        ImageListHolder.replaceFiles(combined);
        AppUtils2.log2(fragment.TAG, AppHelper.decodeString("", "") + (System.currentTimeMillis() - startMark.get()));
        activity.runOnUiThread(() -> {
            progressDialog.dismiss();
            button.setClickable(true);
            fragment.finishAfterFilter = true;
            if (!fragment.inBackground) {
                fragment.openFilterImage();
            }
        });
    }
}
