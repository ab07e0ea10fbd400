package app.consent;

import android.content.Context;

import app.callbacks2.MainActivityCallback;
import app.util.AppHelper;
import ia.c_2;
import ia.e_2;

/**
 * Listener for consent info update failures.
 */
public final class ConsentUpdateFailureListener implements c_2.a_2 {
    public final Context context;
    public final ConsentCallback callback;

    public ConsentUpdateFailureListener(Context context, MainActivityCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onConsentInfoUpdateFailure(e_2 formError) {
        String msg = "ConsentManager FormError:" + formError.a;
        AppHelper.getInstance().logCrashlyticsMessage(msg);
        ConsentCallback callback = this.callback;
        if (callback != null) {
            ((MainActivityCallback) callback).onComplete(msg);
        }
    }
}
