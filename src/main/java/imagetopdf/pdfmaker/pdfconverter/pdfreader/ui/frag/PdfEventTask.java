/*
 * Handles one PDF engine event on the main thread during page extraction. While both counts are
 * positive it updates the progress text. When the current count reaches the total and the payload
 * text is non-empty, it closes the dialog, appends each extracted file that exists to the entry's
 * images, saves the entry and opens the editor. Otherwise a payload starting with a given prefix
 * is treated as an error and shown as a toast.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.crop2.AppUtil;
import app.crop2.ImageItem;
import app.util.AppHelper;
import app.history2.PdfHistoryData;
import query.FileQuery;
import app.util2.AppUtils2;
import app.util2.ToastUtils;

public final class PdfEventTask implements Runnable {
    public final PdfEventListener listener;
    /**
     * Despite its name, this holds the current count, which is the listener's first event
     * argument.
     */
    public final int eventType;
    /**
     * The total count from the event.
     */
    public final int arg1;
    public final Object data;

    public PdfEventTask(PdfEventListener listener, int eventType, int arg1, Object data) {
        this.listener = listener;
        this.eventType = eventType;
        this.arg1 = arg1;
        this.data = data;
    }

    @Override
    public final void run() {
        PdfEventListener l = listener;
        try {
            ArrayList items = l.items;
            PdfHistoryData pdfHistoryData = l.pdfItem;
            I2BasePdfFragment fragment = l.fragment;
            // With no items, the event only closes the progress dialog.
            if (items == null || items.isEmpty()) {
                fragment.progressDialog.dismiss();
                return;
            }

            int type = eventType;
            Object text = data;
            int total = arg1;
            // progress is reported while both counts are positive; otherwise the text is checked for an error
            if (type > 0 && total > 0) {
                String showText = fragment.getString(2131886551, type + AppHelper.decodeString("", "") + total);
                fragment.progressDialog.setDesc(showText);
                // Finishing needs count equal to total, for example 5 of 5 with non-empty text. At
                // 4 of 5 only the progress text changes.
                if (type == total && !TextUtils.isEmpty(text.toString())) {
                    fragment.progressDialog.dismiss();
                    ArrayList<ImageItem> files = FileQuery.decodeImages(pdfHistoryData.importImages);
                    // With extraCount zero no files are added, and the existing image list is
                    // saved back unchanged.
                    if (pdfHistoryData.extraCount != 0) {
                        for (int index = 0; index < items.size(); index++) {
                            // Index 0 fills the pattern with 1, so 3 items probe the paths for 1,
                            // 2 and 3. Missing files are skipped.
                            String tempPath = String.format(Locale.ENGLISH, l.pattern, index + 1);
                            File extraFile = new File(tempPath);
                            if (extraFile.exists()) {
                                // The same timestamp is passed for all three long arguments of the
                                // new item.
                                long now = System.currentTimeMillis();
                                ImageItem extraItem = new ImageItem(now, extraFile.getName(), tempPath, now, now);
                                long len = extraFile.length();
                                AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + len);
                                extraItem.size = len;
                                // Width and height are set to 1 rather than read from the image.
                                extraItem.imgWidth = 1;
                                extraItem.imgHeight = 1;
                                files.add(extraItem);
                            }
                        }
                    }
                    // Clearing the shared list makes any later event hit the empty-list check
                    // above, so the editor is not started twice.
                    items.clear();
                    pdfHistoryData.importImages = FileQuery.encodeImages(files);
                    pdfHistoryData.modifiedDate = System.currentTimeMillis();
                    AppUtil.saveHistory(fragment.getActivity(), pdfHistoryData);
                    I2BasePdfFragment.startEditing(fragment, pdfHistoryData);
                }
            } else {
                if (!TextUtils.isEmpty(text.toString())
                        && text.toString().startsWith(AppHelper.decodeString("", ""))) {
                    fragment.progressDialog.dismiss();
                    String msg = fragment.getResources().getString(2131886528);
                    ToastUtils.showErrorToastOnUi(fragment.getActivity(), msg);
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a null payload's toString, is logged and the event
            // is dropped.
            e.printStackTrace();
        }
    }
}
