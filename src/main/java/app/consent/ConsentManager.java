package app.consent;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.callbacks2.MainActivityCallback;
import app.util.AppHelper;

/**
 * This manager is used to request consent information and holds the
 * consent information, the consent form and the callback of the request.
 */
public final class ConsentManager {

    public static ConsentManager instance;
    public ConsentCallback callback;
    public ConsentInformation consentInformation;
    public ConsentForm consentForm;
    /** The screen that asked for consent, released once the answer is in. */
    public Activity activity;
    /** The request waiting for an answer, released with it. */
    public static ConsentCallback pendingCallback;

    public static ConsentManager getInstance() {
        if (instance == null)
            instance = new ConsentManager();
        return instance;
    }

    /**
     * Activates the consent provider.
     */
    public void requestConsent(Activity context, MainActivityCallback callback) {
        final Context appContext = context.getApplicationContext();
        boolean cons = false;

        this.callback = callback;
        try {
            AppHelper.logCrashlyticsMessage("ConsentManager init...");
            final ConsentRequestParameters consparams = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(cons).build();

            consentInformation = UserMessagingPlatform.getConsentInformation(appContext);
            consentInformation.requestConsentInfoUpdate(context, consparams,
                    new ConsentUpdateSuccessListener(this, appContext, callback),
                    new ConsentUpdateFailureListener(appContext, callback));
        } catch (Throwable t) {
            AppHelper.recordCrash(t);
            if (callback != null)
                callback.onComplete("init exception " + t.getMessage());
        }
    }
}
