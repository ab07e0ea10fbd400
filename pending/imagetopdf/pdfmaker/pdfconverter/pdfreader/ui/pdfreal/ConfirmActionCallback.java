package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import androidx.appcompat.imgtopdf.pdfeditor.k0;

import app.dialog.DialogManager;
import app.dialog.SecondTipsDialog;
import app.util.AppHelper;

public final class ConfirmActionCallback implements SecondTipsDialog.SecondTipsListener {
        public final I2PDFViewerActivity activity;
        public final boolean forceExport;
        public final boolean showProgress;
        public final int actionType;

        public ConfirmActionCallback(int actionType, I2PDFViewerActivity activity, boolean forceExport) {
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
                    activity.openFileWithSystem(activity.pdfItem.importImages);
                } else {
                    activity.pendingTasks.set(0);
                    activity.handleExit();
                }
            } else if (activity.toolbarMode == I2PDFViewerActivity.MODE_PAINT) {
                String s6 = AppHelper.decodeString("", "");
                String s7 = AppHelper.decodeString("", "");
                activity.exitEditMode();
            } else if (activity.toolbarMode == I2PDFViewerActivity.MODE_TEXT) {
                String s8 = AppHelper.decodeString("", "");
                String s9 = AppHelper.decodeString("", "");
                if (activity.pageView != null && activity.pageView.getDisplayedView() != null) {
                    ((k0) activity.pageView.getDisplayedView()).v();
                }
                activity.exitTextMode();
            }
        }

        @Override
        public void onConfirm() {
            DialogManager.dismissCurrent();
            if (forceExport) {
                activity.startSaveTask(actionType, showProgress);
            } else if (activity.toolbarMode == I2PDFViewerActivity.MODE_PAINT) {
                String s4 = AppHelper.decodeString("", "");
                String s5 = AppHelper.decodeString("", "");
                activity.skipNextClick = true;
                activity.textOkButton.performClick();
            } else if (activity.toolbarMode == I2PDFViewerActivity.MODE_TEXT) {
                String s6 = AppHelper.decodeString("", "");
                String s7 = AppHelper.decodeString("", "");
                activity.skipNextClick = true;
                activity.textOkButton.performClick();
            }
        }
    }
