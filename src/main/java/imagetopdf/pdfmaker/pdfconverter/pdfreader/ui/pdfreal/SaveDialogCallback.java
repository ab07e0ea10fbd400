/*
 * Answers the save prompt; both buttons dismiss the current dialog first. With forceExport,
 * confirm starts the save for actionType and cancel skips saving and carries on: 1 shares, 2
 * prints, 3 opens pdfInfo.path, and any other type exits. Without it, the answer concerns the
 * current edit mode. Confirm presses OK for paint or text mode. Cancel leaves paint mode, or
 * resets the shown page's text and leaves text mode; in any other mode it only dismisses.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import androidx.appcompat.imgtopdf.pdfeditor.EditablePageView;

import app.dialog.DialogManager;
import app.dialog.SecondTipsDialog;
import app.util.AppHelper;

public final class SaveDialogCallback implements SecondTipsDialog.SecondTipsListener {
        public final I2PDFViewerActivity activity;
        public final boolean forceExport;
        /**
         * Always false here; it is passed unchanged to startSave.
         */
        public final boolean showProgress;
        public final int actionType;

        public SaveDialogCallback(int actionType, I2PDFViewerActivity activity, boolean forceExport) {
            this.activity = activity;
            this.forceExport = forceExport;
            this.showProgress = false;
            this.actionType = actionType;
        }

        @Override
        public void onCancel() {
            DialogManager.dismissCurrent();
            if (forceExport) {
                if (actionType == 1) {
                    String s0 = AppHelper.decodeString("", "");
                    String s1 = AppHelper.decodeString("", "");
                    activity.shareFile();
                } else if (actionType == 2) {
                    String s2 = AppHelper.decodeString("", "");
                    String s3 = AppHelper.decodeString("", "");
                    int cmd = I2PDFViewerActivity.MODE_PAINT;
                    activity.printFile();
                } else if (actionType == 3) {
                    String s4 = AppHelper.decodeString("", "");
                    String s5 = AppHelper.decodeString("", "");
                    activity.openFile(activity.pdfInfo.path);
                } else {
                    // The exit-ad state is reset to 0 before exiting, for every action type other
                    // than 1, 2 and 3, including 0.
                    activity.exitAdState.set(0);
                    activity.exitWithAd();
                }
            } else if (activity.editMode == I2PDFViewerActivity.MODE_PAINT) {
                String s6 = AppHelper.decodeString("", "");
                String s7 = AppHelper.decodeString("", "");
                activity.exitPaintMode();
            } else if (activity.editMode == I2PDFViewerActivity.MODE_TEXT) {
                String s8 = AppHelper.decodeString("", "");
                String s9 = AppHelper.decodeString("", "");
                // The text reset needs both the reader and a displayed page; text mode is left
                // either way.
                if (activity.readerView != null && activity.readerView.getDisplayedView() != null) {
                    ((EditablePageView) activity.readerView.getDisplayedView()).resetText();
                }
                activity.exitTextMode();
            }
        }

        @Override
        public void onConfirm() {
            DialogManager.dismissCurrent();
            if (forceExport) {
                activity.startSave(actionType, showProgress);
            } else if (activity.editMode == I2PDFViewerActivity.MODE_PAINT) {
                String s4 = AppHelper.decodeString("", "");
                String s5 = AppHelper.decodeString("", "");
                // The flag is set before performClick, so it is already true when the OK handler
                // runs.
                activity.isOkAutoClick = true;
                activity.okButton.performClick();
            } else if (activity.editMode == I2PDFViewerActivity.MODE_TEXT) {
                String s6 = AppHelper.decodeString("", "");
                String s7 = AppHelper.decodeString("", "");
                activity.isOkAutoClick = true;
                activity.okButton.performClick();
            }
        }
    }
