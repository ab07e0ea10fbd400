package app.ui;

import android.view.ViewGroup;

import adview.AdHelper;

/**
 * Puts a screen's banner into its ad container.
 */
public final class PdfOperationHelper {
    public static void attach(AdHelper adHelper, ViewGroup container) {
        if (adHelper != null && container != null) {
            adHelper.attachTo(container);
        }
    }
}
