/*
 * Runs when the consent form has loaded. It stores the form on the ConsentManager and resets the
 * main activity's consentState to 0. While that activity is still usable, it also schedules
 * message 21 on the activity's handler after a 300 ms delay. When the callback is null, nothing
 * happens beyond storing the form.
 */
package app.consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import android.os.Handler;

import app.callbacks2.MainActivityCallback;
import app.util.AppHelper;
import app.util2.AppUtils2;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;

/**
 * Listener for successful consent form loading.
 * Stores the loaded form and notifies the main activity.
 */
public final class ConsentFormLoadedListener implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {

    public final ConsentManager manager;
    public final ConsentCallback callback;

    public ConsentFormLoadedListener(ConsentManager manager, ConsentCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
        manager.consentForm = consentForm;
        ConsentCallback callback = this.callback;
        // The callback must be a MainActivityCallback, since its activity field is read through
        // that cast.
        if (callback != null) {
            MainActivityCallback mainCallback = (MainActivityCallback) callback;
            AppUtils2.log2(AppHelper.decodeString("", ""),
                    AppHelper.decodeString("", ""));
            I2MainActivity activity = mainCallback.activity;
            // consentState is reset even when the activity is no longer usable, because the
            // usability check comes after this assignment.
            activity.consentState = 0;
            if (activity.isActive && !activity.isFinishing() && !activity.isDestroyed()) {
                // Reschedule message 21 so that only one is pending, 300 ms from now
                Handler handler = activity.handler;
                if (handler.hasMessages(21)) {
                    handler.removeMessages(21);
                }
                handler.sendEmptyMessageDelayed(21, 300L);
            }
        }
    }
}
