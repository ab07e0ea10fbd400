/*
 * Handles the end of the consent flow for the main activity. It records a pending action on the
 * activity, clears every reference the ConsentManager singleton holds, and then tells the
 * activity's handler to continue, provided the activity can still take messages.
 */
package app.callbacks2;

import app.util.AppHelper;
import app.util2.AppUtils2;

import app.consent.ConsentCallback;
import app.consent.ConsentManager;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;

public final class MainActivityCallback implements ConsentCallback {

    public final I2MainActivity activity;

    public MainActivityCallback(I2MainActivity ctx) {
        activity = ctx;
    }

    @Override
    public final void onComplete(String status) {
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + status);
        // Set before the guard, so the activity sees the pending action even when no message is
        // sent.
        activity.pendingAction = 1;
        ConsentManager manager = ConsentManager.getInstance();
        // Resetting these fields on the shared ConsentManager releases the activity, the consent
        // information and the form, even if the activity is already finishing.
        manager.activity = null;
        manager.consentInformation = null;
        manager.consentForm = null;
        ConsentManager.pendingCallback = null;
        // The message is sent only if the activity is ready, its handler is enabled, and it is
        // neither finishing nor destroyed. Otherwise the method returns after the cleanup.
        if (!activity.ready || !activity.handlerEnabled || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        activity.handler.sendEmptyMessage(22);
    }
}
