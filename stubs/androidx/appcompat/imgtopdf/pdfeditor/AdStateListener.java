// Stand-in for the app's ad layer over Google Mobile Ads (its shipped code is not to be had here):
// what an ad tells the screen that asked for it. With no ads here, loads end in onAdLoadFailed.
package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;

public abstract class AdStateListener {
    public void onAdStartLoad(Context context) {
    }

    public void onAdLoaded(Context context) {
    }

    public void onAdLoadFailed(String errorMsg) {
    }

    public void onAdShow(boolean isAdAvailable) {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    /** A banner or native ad was closed. */
    public void onAdClose() {
    }

    /** A full-screen ad was closed. */
    public void onAdClosed() {
    }
}
