package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import app.prefs.RateConfig;
import app.util2.ExecutorHolder;

import adview.AdHelper;

/**
 * Puts a screen's banner into its ad container, and notes that a PDF was opened or shared.
 */
public final class PdfOperationHelper {
    public static void attach(AdHelper adHelper, ViewGroup container) {
        if (adHelper != null && container != null) {
            adHelper.attachTo(container);
        }
    }

    /** Shows a banner's loading view in the banner's place (it leaves any earlier place). */
    public static void attachTo(View loadingView, ViewGroup container) {
        if (loadingView == null || container == null) {
            return;
        }
        if (loadingView.getParent() instanceof ViewGroup) {
            ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
        container.removeAllViews();
        container.addView(loadingView);
        loadingView.setVisibility(View.VISIBLE);
    }

    /** A PDF was shared: counted, as the viewer counts its shares, for the rate prompt. */
    public static void recordOperation(Context context, PdfHistoryData item) {
        RateConfig rate = RateConfig.getInstance(context);
        if (rate.shareFile != 1) {
            rate.shareFile++;
            rate.save(context);
        }
    }

    /** Marks the PDF as opened now, so that it leads the recent list. */
    public static void openItem(Context context, PdfHistoryData item) {
        item.recent = System.currentTimeMillis();
        Context appContext = context.getApplicationContext();
        ExecutorHolder.getInstance().executor.execute(() -> AppUtil.updateHistory(appContext, item));
    }
}
