/*
 * Sets the loading dialog's text and shows it. A loaded document whose status is not 2 gets
 * messageId formatted with a page range; every other case gets the saving text.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class ShowMessageRunnable implements Runnable {
    public final I2PDFViewerActivity activity;
    public final int messageId;

    public ShowMessageRunnable(I2PDFViewerActivity activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // 状态为 2 时显示固定提示，否则显示带页码范围的提示
        if (activity.document != null && activity.document.status != 2) {
            activity.pageNumbers.size();
            // The range runs from 1 to the count of selected pages, so three entries give
            // formatPageRange(activity, 1, 3).
            Object[] formatArgs = new Object[]{I2PDFViewerActivity.formatPageRange(activity, 1, activity.pageNumbers.size())};
            activity.loadingDialog.setDescription(activity.getString(messageId, formatArgs));
        } else {
            // A null document also lands here.
            activity.loadingDialog.setDescription(activity.getString(R.string.saving));
        }
        activity.loadingDialog.show(activity);
    }
}
