package app.ui;

import android.content.Context;
import android.view.ViewGroup;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import app.util2.ExecutorHolder;

import adview.AdHelper;

/**
 * Puts a screen's banner into its ad container, and notes that a PDF was opened.
 */
public final class PdfOperationHelper {
    public static void attach(AdHelper adHelper, ViewGroup container) {
        if (adHelper != null && container != null) {
            adHelper.attachTo(container);
        }
    }

    /** Marks the PDF as opened now, so that it leads the recent list. */
    public static void openItem(Context context, PdfHistoryData item) {
        item.recent = System.currentTimeMillis();
        Context appContext = context.getApplicationContext();
        ExecutorHolder.getInstance().executor.execute(() -> AppUtil.updateHistory(appContext, item));
    }
}
