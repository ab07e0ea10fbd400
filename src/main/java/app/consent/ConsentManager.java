package app.consent;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzl;

import app.callbacks2.MainActivityCallback;
import app.util.AppHelper;
import ia.b_2;
import ia.d_2;

/**
 * This manager is used to request consent information and holds the
 * consent information, the consent form and the callback of the request.
 */
public final class ConsentManager {

    public static ConsentManager instance;
    public ConsentCallback callback;
    public zzl consentInformation;
    public b_2 consentForm;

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
            AppHelper.getInstance().logCrashlyticsMessage("ConsentManager init...");
            d_2.a_2 constb = new d_2.a_2();
            constb.a = cons;
            final d_2 consparams = new d_2(constb);

            consentInformation = zzc.zza(appContext).zzb();
            consentInformation.requestConsentInfoUpdate(context, consparams,
                    new ConsentUpdateSuccessListener(this, appContext, callback),
                    new ConsentUpdateFailureListener(appContext, callback));
        } catch (Throwable t) {
            AppHelper.getInstance().recordCrash(t);
            if (callback != null)
                callback.onComplete("init exception " + t.getMessage());
        }
    }
}
