/*
 * Runs on the main thread after PasswordCheckTask accepts a password. It closes the unlock dialog
 * if it is showing, then carries out the action stored in PdfActionListener. Action 2 edits the
 * document: it starts the editor directly when extraCount is zero and otherwise extracts pages.
 * Any other action opens the viewer, using a source tag chosen by fragment type.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.app.Dialog;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.AppHelper;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ViewerLauncher;
import export.ExportResult;

public final class PasswordSuccessTask implements Runnable {
    public final PasswordCheckTask task;

    public PasswordSuccessTask(PasswordCheckTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        PasswordCheckTask t = task;
        PdfActionListener l = t.listener;
        Dialog dialog = l.fragment.unlockDialog;
        if (dialog != null && dialog.isShowing()) {
            l.fragment.unlockDialog.dismiss();
        }
        // Action 2 is the only path that does not open the viewer or reach the trailing calls
        // below.
        if (l.action == 2) {
            PdfHistoryData item = l.pdfItem;
            if (item.extraCount == 0) {
                I2BasePdfFragment.startEditing(l.fragment, item);
            } else {
                // t.password is the password just authenticated; PasswordCheckTask has already
                // stored it in the entry if it differed.
                l.fragment.extractPages(item, t.password);
            }
        } else {
            // The tag starts at a default and is replaced only for fragment types 3 and 2; any
            // other type keeps the default.
            String extra = AppHelper.decodeString("", "");
            if (l.fragment.getFragmentType() == 3) {
                extra = AppHelper.decodeString("", "");
            } else if (l.fragment.getFragmentType() == 2) {
                extra = AppHelper.decodeString("", "");
            }
            int action = l.action;
            Fragment f = l.fragment;
            // Actions 3, 4 and 5 differ only in the mode number given to the viewer: 0, 10 and 20.
            // Each first remembers the entry and builds an export record, then launches with the
            // export's path and the entry's stored password.
            if (action == 3) {
                FragmentActivity c = f.getActivity();
                PdfHistoryData ph = l.pdfItem;
                String from = l.fragment.openSource;
                // A null entry skips the launch without any message.
                if (ph != null) {
                    ViewerLauncher.rememberDocument(ph);
                    ExportResult export = ViewerLauncher.buildRecord(ph);
                    ViewerLauncher.startViewerActivity(c, export.path, export, 0, extra, from, ph.password);
                }
            } else if (action == 4) {
                FragmentActivity c = f.getActivity();
                PdfHistoryData ph = l.pdfItem;
                String from = l.fragment.openSource;
                if (ph != null) {
                    ViewerLauncher.rememberDocument(ph);
                    ExportResult export = ViewerLauncher.buildRecord(ph);
                    ViewerLauncher.startViewerActivity(c, export.path, export, 10, extra, from, ph.password);
                }
            } else if (action == 5) {
                FragmentActivity c = f.getActivity();
                PdfHistoryData ph = l.pdfItem;
                String from = l.fragment.openSource;
                if (ph != null) {
                    ViewerLauncher.rememberDocument(ph);
                    ExportResult export = ViewerLauncher.buildRecord(ph);
                    ViewerLauncher.startViewerActivity(c, export.path, export, 20, extra, from, ph.password);
                }
            } else {
                // Any other action value goes through openDocument with the whole entry and the
                // fragment's open source.
                FragmentActivity c = f.getActivity();
                ViewerLauncher.openDocument(c, l.pdfItem, extra, l.fragment.openSource);
            }
            l.fragment.getActivity();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        }
    }
}
