/*
 * Reports a failed consent form load. It builds a log message that includes the error text when a
 * FormError is given, records it with AppHelper.logCrashlyticsMessage and passes it to the
 * callback's onComplete.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import android.content.Context;

import app.callbacks2.MainActivityCallback;
import app.util.AppHelper;

/**
 * Listener for consent form loading failure.
 */
public final class ConsentFormLoadFailureListener implements UserMessagingPlatform.OnConsentFormLoadFailureListener {

    public final Context context;
    public final ConsentCallback callback;

    public ConsentFormLoadFailureListener(Context context, ConsentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadFailure(FormError formError) {
        String msg = null;
        if (formError != null) {
            msg = "ConsentManager onConsentFormLoadFailure:" + formError.getMessage();
        } else {
            msg = "ConsentManager onConsentFormLoadFailure";
        }
        AppHelper.logCrashlyticsMessage(msg);
        ConsentCallback callback = this.callback;
        // The callback given at construction must be a MainActivityCallback; with a null callback
        // the failure is only logged.
        if (callback != null) {
            ((MainActivityCallback) callback).onComplete(msg);
        }
    }
}
