/*
 * On tap, builds a File from the history item's stored path and hands it with the activity to
 * FileActionHelper.handleFile, then closes the bottom sheet. Items with and without a password
 * reach handleFile the same way.
 */
package app.dialog;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import java.io.File;

import app.base.BaseDialog;
import app.history2.PdfHistoryData;
import app.util.AppHelper;
import app.util2.FileActionHelper;

public final class FileActionClickListener implements View.OnClickListener {

    public final PdfHistoryData item;
    public final Activity activity;
    public final BaseDialog dialog;

    public FileActionClickListener(PdfHistoryData item, FragmentActivity activity, FragmentBottomSheet dialog) {
        this.item = item;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (item.havePassword) {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        } else {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        }

        FileActionHelper.handleFile(activity, new File(item.path));

        // Dismissal comes after the helper returns, so an exception from handleFile leaves the
        // sheet open.
        dialog.dismiss();
    }
}
