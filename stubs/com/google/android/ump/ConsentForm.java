// Stand-in for the Google User Messaging Platform (consent SDK; not to be had here): consent is "not required", so no form is ever loaded or shown.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
