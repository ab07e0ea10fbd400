/*
 * Reports a failed consent-information update: it logs a message carrying the FormError text and
 * forwards it to the callback's onComplete. The constructor takes a MainActivityCallback but
 * stores it as a ConsentCallback, which is cast back before the call. A null callback means the
 * failure is only logged.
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
 * Listener for consent info update failures.
 */
public final class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final Context context;
    public final ConsentCallback callback;

    public ConsentUpdateFailureListener(Context context, MainActivityCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        String msg = "ConsentManager FormError:" + formError.getMessage();
        AppHelper.logCrashlyticsMessage(msg);
        ConsentCallback callback = this.callback;
        if (callback != null) {
            ((MainActivityCallback) callback).onComplete(msg);
        }
    }
}
