// Stand-in for Google Mobile Ads (the SDK and its ad service cannot be had here): every request answers "no ad", so the app's flows go on without one.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
