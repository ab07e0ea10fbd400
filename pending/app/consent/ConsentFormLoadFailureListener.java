package app.consent;

import android.content.Context;

import app.callbacks2.MainActivityCallback;
import app.util.AppHelper;
import ia.e_2;
import ia.f_2;

/**
 * Listener for consent form loading failure.
 */
public final class ConsentFormLoadFailureListener implements f_2 {

    public final Context context;
    public final ConsentCallback callback;

    public ConsentFormLoadFailureListener(Context context, ConsentCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadFailure(e_2 formError) {
        String msg = null;
        if (formError != null) {
            msg = "ConsentManager onConsentFormLoadFailure:" + formError.a;
        } else {
            msg = "ConsentManager onConsentFormLoadFailure";
        }
        AppHelper.getInstance().logCrashlyticsMessage(msg);
        ConsentCallback callback = this.callback;
        if (callback != null) {
            ((MainActivityCallback) callback).onComplete(msg);
        }
    }
}
