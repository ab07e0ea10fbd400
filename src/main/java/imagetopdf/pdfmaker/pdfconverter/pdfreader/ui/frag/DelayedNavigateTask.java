/*
 * Runnable that posts a LaunchEditorTask on the anchor view, delayed so that at least 500 ms have
 * passed since the start time held in startTimeRef. The dialog and both lists pass through
 * unchanged to the launch task, which dismisses the dialog, so it stays visible for that minimum
 * time.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.view.View;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLong;

import app.dialog.HorizontalProgressDialog;

public final class DelayedNavigateTask implements Runnable {
    public final ImagePickerFragment fragment;
    public final AtomicLong startTimeRef;
    public final View anchorView;
    public final HorizontalProgressDialog progressDialog;
    public final ArrayList newRecords;
    public final ArrayList allItems;

    public DelayedNavigateTask(ImagePickerFragment fragment, AtomicLong startTimeRef, View anchorView, HorizontalProgressDialog progressDialog, ArrayList newRecords, ArrayList allItems) {
        this.fragment = fragment;
        this.startTimeRef = startTimeRef;
        this.anchorView = anchorView;
        this.progressDialog = progressDialog;
        this.newRecords = newRecords;
        this.allItems = allItems;
    }

    @Override
    public final void run() {
        String folderName = ImagePickerFragment.ALL_FOLDER_NAME;
        ImagePickerFragment fragment = this.fragment;
        // Keep the progress dialog visible for at least 500 ms.
        long remaining = 500L - (System.currentTimeMillis() - this.startTimeRef.get());
        // A negative remainder is clamped to zero: a start 800 ms ago gives 500 - 800 = -300, so
        // the task is posted at once, while a start 200 ms ago gives a 300 ms delay.
        long delay = remaining < 0 ? 0 : remaining;
        this.anchorView.postDelayed(new LaunchEditorTask(fragment, this.progressDialog, this.newRecords, this.allItems), delay);
    }
}
