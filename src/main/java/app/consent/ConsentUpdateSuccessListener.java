/*
 * Success callback for a consent info update. When the manager's ConsentInformation reports
 * REQUIRED, it loads the consent form, and the loaded and failure listeners take over telling the
 * callback. Any other outcome logs a Crashlytics message and passes that same text to the
 * callback.
 */
package app.consent;

import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import app.callbacks2.MainActivityCallback;
import app.util.AppHelper;

/**
 * The consent state is known: when a form must be shown it is loaded, otherwise the main screen
 * goes on.
 */
public final class ConsentUpdateSuccessListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    public final ConsentManager manager;
    public final Context context;
    public final MainActivityCallback callback;

    public ConsentUpdateSuccessListener(ConsentManager manager, Context context, MainActivityCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentInformation information = manager.consentInformation;
        // A null ConsentInformation, and every status other than REQUIRED, takes the not-required
        // path.
        if (information != null && information.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            UserMessagingPlatform.loadConsentForm(context, new ConsentFormLoadedListener(manager, callback),
                    new ConsentFormLoadFailureListener(context, callback));
            // Returning here keeps the callback from being told twice; the form listeners report
            // the result instead.
            return;
        }
        String msg = "ConsentManager consent not required";
        AppHelper.logCrashlyticsMessage(msg);
        // The callback may be null; in that case only the log entry is made.
        if (callback != null) {
            callback.onComplete(msg);
        }
    }
}
