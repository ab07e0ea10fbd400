/*
 * Handles the end of the consent dialog. On an error, or when the manager has no consent
 * information, it logs the error and reports it through the callback's onComplete. Otherwise it
 * logs the consent status by name, clears the shared ConsentManager state and, if the main
 * activity is still usable, posts message 22 to that activity's handler. The manager's callback
 * must be a MainActivityCallback, because both branches cast it to that type.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import android.content.Context;

import app.callbacks2.MainActivityCallback;
import app.util.AppHelper;
import app.util2.AppUtils2;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;

/**
 * Listener for consent form dismissal. Completes consent flow
 * after the user interacts with the dialog.
 */
public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {

    public final ConsentManager manager;
    public final Context context;

    public ConsentFormDismissListener(ConsentManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onConsentFormDismissed(FormError formError) {
        if (formError != null || manager.consentInformation == null) {
            // When only consentInformation is missing, formError is null and the message ends in
            // the text "null".
            String msg = "ConsentManager onConsentFormDismissed:" + (formError != null ? formError.getMessage() : null);
            AppHelper.logCrashlyticsMessage(msg);
            ConsentCallback callback = manager.callback;
            if (callback != null) {
                ((MainActivityCallback) callback).onComplete(msg);
            }
        } else {
            final String stat;
            int status = manager.consentInformation.getConsentStatus();
            // Maps status codes 1, 2 and 3 to names for the log; any other value, including 0, is
            // logged as UNKNOWN.
            switch (status) {
                case 1:
                    stat = "NOT_REQUIRED";
                    break;
                case 2:
                    stat = "REQUIRED";
                    break;
                case 3:
                    stat = "OBTAINED";
                    break;
                default:
                    stat = "UNKNOWN";
                    break;
            }
            String msg = "ConsentManager ConsentStatus:" + stat;
            AppHelper.logCrashlyticsMessage(msg);
            ConsentCallback callback = manager.callback;
            // With no callback, the manager state is left in place and no message is posted.
            if (callback != null) {
                manager.consentInformation.getConsentStatus();
                MainActivityCallback mainCallback = (MainActivityCallback) callback;
                AppUtils2.log2(AppHelper.decodeString("", ""),
                        AppHelper.decodeString("", ""));
                // Consent flow is finished: drop the manager state
                ConsentManager consentManager = ConsentManager.getInstance();
                consentManager.consentInformation = null;
                consentManager.consentForm = null;
                consentManager.callback = null;
                // Dropping the singleton reference makes the next getInstance call build a fresh
                // manager.
                ConsentManager.instance = null;
                I2MainActivity activity = mainCallback.activity;
                // The handler is used only while the activity is marked active and is neither
                // finishing nor destroyed.
                if (activity.isActive && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.handler.sendEmptyMessage(22);
                }
            }
        }
    }
}
