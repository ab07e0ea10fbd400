/*
 * Receives conversion progress and results, possibly off the main thread, and forwards both to the
 * UI thread while the activity is not finishing. A progress update rewrites the progress dialog's
 * description from a formatted string resource. Completion hands the result list to AddItemsTask,
 * which merges it into the shared image list.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import callback.ProgressListener;
import app.dialog.HorizontalProgressDialog;
import app.util.AppHelper;

public final class ConvertListener implements ProgressListener {
    public final ImagePickerFragment fragment;
    public final Activity activity;
    public final HorizontalProgressDialog progressDialog;

    public ConvertListener(ImagePickerFragment fragment, FragmentActivity activity, HorizontalProgressDialog progressDialog) {
        this.fragment = fragment;
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onProgress(final int progress) {
        Activity act = this.activity;
        // Once the activity is finishing, no dialog text is set.
        if (!act.isFinishing()) {
            act.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    ConvertListener l = ConvertListener.this;
                    HorizontalProgressDialog pd = l.progressDialog;
                    // The progress number is turned into text first and then passed as the format
                    // argument of the string resource.
                    String desc = progress + AppHelper.decodeString("", "");
                    pd.setDesc(l.fragment.getString(2131886583, desc));
                }
            });
        }
    }

    @Override
    public final void onComplete(ArrayList arrayList) {
        Activity act = this.activity;
        // If the activity is finishing, the result list is dropped and the progress dialog is not
        // dismissed here.
        if (!act.isFinishing()) {
            act.runOnUiThread(new AddItemsTask(this, arrayList));
        }
    }
}
