/*
 * Paid-event listener for a loaded InterstitialAd that reports each revenue event through the
 * holder's BaseAd.reportAdRevenue, tagged "INTERSTITIAL". The report carries the ad unit id
 * resolved for the stored context and the mediation adapter class taken from the ad's response
 * info.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;


public final class InterstitialAdLoadListener implements OnPaidEventListener {
    public final InterstitialAdHolder helper;
    public final Context context;
    public final InterstitialAd interstitialAd;

    public InterstitialAdLoadListener(InterstitialAdHolder interstitialAdHelper, Context context, InterstitialAd interstitialAd) {
        this.helper = interstitialAdHelper;
        this.context = context;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        BaseAd ad = helper;
        Intrinsics.checkNotNullParameter(ad, "this$0");
        InterstitialAd interstitialAd = this.interstitialAd;
        Intrinsics.checkNotNullParameter(interstitialAd, "$interstitialAd");
        Context mContext = context;
        // checkNotNullExpressionValue throws NullPointerException for a null context, so no
        // revenue is reported without one.
        Intrinsics.checkNotNullExpressionValue(mContext, "mContext");
        // The ad unit id is looked up again on every event rather than being kept.
        String adUnitId = ad.getAdUnitId(mContext);
        ResponseInfo responseInfo = interstitialAd.getResponseInfo();
        ad.reportAdRevenue(mContext, adValue, adUnitId, responseInfo.getMediationAdapterClassName(), "INTERSTITIAL");
    }
}
