/*
 * Click handler on a bottom sheet that opens a PDF history entry in the hosting fragment. It first
 * stores two separate copies of the entry in ImageListHolder's static firstListener and
 * secondListener fields. It then chooses a route from the entry: password-protected files go to
 * openEncryptedPdf, entries whose extraCount is zero start editing, and all others go to
 * extractPages. The sheet is dismissed afterwards whether or not a host was supplied.
 */
package app.dialog;

import android.view.View;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FragmentRefListener;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;

import java.util.ArrayList;

import analytics.AnalyticsLogger;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.history2.PdfHistoryData;
import app.util.AppHelper;

public final  class OpenPdfClickListener implements View.OnClickListener {

    public final FragmentBottomSheet.SheetHost callback;
    public final app.base.BaseDialog dialog;
    public final PdfHistoryData item;

    public OpenPdfClickListener(FragmentBottomSheet.SheetHost listener, PdfHistoryData item, FragmentBottomSheet dia) {
        this.callback = listener;
        this.item = item;
        this.dialog = dia;
    }

    @Override
    public void onClick(View v) {
        FragmentBottomSheet.SheetHost mCallback = this.callback;
        // Without a host nothing opens, but the sheet still closes at the end.
        if (mCallback != null) {
            // The host must be a FragmentRefListener; any other SheetHost makes this cast throw
            // ClassCastException.
            I2BasePdfFragment tabPdfFragment = ((FragmentRefListener) mCallback).fragment;
            tabPdfFragment.getActivity();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            ArrayList<ImageItem> images = ImageListHolder.cachedFiles;

            // Each slot gets its own new object filled by copyHistory, so the two slots and item
            // are three distinct instances.
            PdfHistoryData firstCopy = new PdfHistoryData();
            AnalyticsLogger.copyHistory(firstCopy, item);
            ImageListHolder.getInstance(tabPdfFragment.getActivity());
            ImageListHolder.firstListener = firstCopy;

            PdfHistoryData secondCopy = new PdfHistoryData();
            AnalyticsLogger.copyHistory(secondCopy, item);
            ImageListHolder.getInstance(tabPdfFragment.getActivity());
            ImageListHolder.secondListener = secondCopy;


            // The password check runs first, so an encrypted entry never reaches the extraCount
            // test; for example, havePassword true with extraCount 3 still goes to
            // openEncryptedPdf.
            if (item.havePassword)
                tabPdfFragment.openEncryptedPdf(item, 2);
            else if (item.extraCount == 0) {
                I2BasePdfFragment.startEditing(tabPdfFragment, item);
            } else {
                tabPdfFragment.extractPages(item, "");
            }
        }

        // Runs for both the host and no-host cases.
        dialog.dismiss();
    }
}
