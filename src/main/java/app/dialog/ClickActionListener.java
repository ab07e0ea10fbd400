/*
 * One click listener class serves three hosts, chosen by the action code passed in with the host,
 * and the host is cast back to its concrete type on each click. Action 0 treats the host as a
 * TipsDialog: on API 26 or later, and only when that dialog underlined its message, it opens the
 * document picker for the dialog's message and closes the dialog. Action 1 casts to
 * SettingsFragment and only checks it for null. Any other code treats the host as a RateAskDialog,
 * dismisses it and reports the rate choice to its callback.
 */
package app.dialog;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import app.util.AppHelper;
import app.util2.FileUtil;
import kotlin.jvm.internal.Intrinsics;
import app.dialog2.RateAskDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SaveResultActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.SettingsFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;

public final class ClickActionListener implements View.OnClickListener {

    public final int action;
    /**
     * Declared as OnCreateContextMenuListener, which each host type must implement to be passed
     * here. onClick casts it by action, so a host paired with the wrong code throws
     * ClassCastException.
     */
    public final View.OnCreateContextMenuListener listener;

    public ClickActionListener(View.OnCreateContextMenuListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                TipsDialog dialog = (TipsDialog) listener;
                Activity activity = dialog.activity;
                // underlined is set only by TipsDialog.onCreate when it styled the message as a
                // link, so taps on plain text do nothing. A null activity also makes the tap a
                // no-op.
                if (activity != null && Build.VERSION.SDK_INT >= 26 && dialog.underlined) {
                    if (activity.getClass() == I2PDFViewerActivity.class) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    } else if (dialog.activity.getClass() == I2MainActivity.class) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    } else if (dialog.activity.getClass() == I2SaveResultActivity.class) {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                    }

                    // The picker receives the dialog's raw message, not the substituted text shown
                    // on screen.
                    FileUtil.openDocumentPicker(dialog.activity, dialog.message);
                    dialog.dismiss();
                }
                return;
            }
            case 1: {
                SettingsFragment settingsFragment = (SettingsFragment) listener;
                Intrinsics.checkNotNullParameter(settingsFragment, AppHelper.decodeString("", ""));
                return;
            }
            default: {
                RateAskDialog dialog = (RateAskDialog) listener;
                Intrinsics.checkNotNullParameter(dialog, "");
                // The dialog is dismissed before the callback runs; with a null callback the tap
                // only closes the dialog.
                dialog.dismiss();
                RateAskDialog.RateAskCallback callback = dialog.callback;
                if (callback != null) callback.onRate();
                return;
            }
        }
    }
}
