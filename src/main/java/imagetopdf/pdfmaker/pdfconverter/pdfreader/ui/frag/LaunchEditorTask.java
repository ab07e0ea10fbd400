/*
 * Runnable that runs only while the fragment's activity is usable. It dismisses the progress
 * dialog, starts I2EdgeImageActivity with extras built from the fragment's bucket, tags and source
 * type and from the sizes of both lists, then finishes the current activity. Each extra key comes
 * from AppHelper.decodeString.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.content.Intent;

import java.util.ArrayList;

import app.dialog.HorizontalProgressDialog;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;

public final class LaunchEditorTask implements Runnable {
    public final ImagePickerFragment fragment;
    public final HorizontalProgressDialog progressDialog;
    public final ArrayList newRecords;
    public final ArrayList allItems;

    public LaunchEditorTask(ImagePickerFragment fragment, HorizontalProgressDialog progressDialog, ArrayList newRecords, ArrayList allItems) {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
        this.newRecords = newRecords;
        this.allItems = allItems;
    }

    @Override
    public final void run() {
        String folderName = ImagePickerFragment.ALL_FOLDER_NAME;
        ImagePickerFragment fragment = this.fragment;
        // When the activity is invalid nothing happens: the dialog is not dismissed and no
        // activity starts.
        if (!fragment.isActivityInvalid()) {
            this.progressDialog.dismiss();
            Intent intent = new Intent(fragment.activity, I2EdgeImageActivity.class);
            intent.putExtra(AppHelper.decodeString("", ""), fragment.bucketId);
            intent.putExtra(AppHelper.decodeString("", ""), true);
            intent.putExtra(AppHelper.decodeString("", ""), true);
            String multipleKey = AppHelper.decodeString("", "");
            ArrayList newRecords = this.newRecords;
            // True only when two or more new records were picked; one or zero gives false.
            intent.putExtra(multipleKey, newRecords.size() > 1);
            intent.putExtra(AppHelper.decodeString("", ""), newRecords.size());
            // Count of items beyond the new records, e.g. 7 items with 3 new records gives 4.
            intent.putExtra(AppHelper.decodeString("", ""), this.allItems.size() - newRecords.size());
            intent.putExtra(AppHelper.decodeString("", ""), fragment.extraTag);
            intent.putExtra(AppHelper.decodeString("", ""), fragment.extraSubtag);
            intent.putExtra(AppHelper.decodeString("", ""), fragment.sourceType);
            fragment.startActivity(intent);
            // Finishing after startActivity closes this screen, so the started activity replaces
            // it rather than sitting above it.
            fragment.activity.finish();
        }
    }
}
