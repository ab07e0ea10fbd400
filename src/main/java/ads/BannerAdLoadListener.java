/*
 * Paid-event listener for a banner AdView. On each revenue event it looks up the helper's ad unit
 * id and the mediation adapter class from the banner's response info. It then reports the revenue,
 * tagged "BANNER", through BaseAd.reportAdRevenue.
 */
package ads;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.internal.Intrinsics;


public final class BannerAdLoadListener implements OnPaidEventListener {
    public final BannerAd helper;
    public final Context context;
    public final AdView adView;

    public BannerAdLoadListener(BannerAd bannerAdHelper, Context context, AdView adView) {
        this.helper = bannerAdHelper;
        this.context = context;
        this.adView = adView;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        BaseAd ad = helper;
        // These Kotlin checks throw NullPointerException if any captured value is null, so nothing
        // is reported in that case.
        Intrinsics.checkNotNullParameter(ad, "this$0");
        Context ctx = context;
        Intrinsics.checkNotNullParameter(ctx, "$context");
        AdView view = adView;
        Intrinsics.checkNotNullParameter(view, "$adView");
        String adUnitId = ad.getAdUnitId(ctx);
        ResponseInfo responseInfo = view.getResponseInfo();
        // A banner without response info reports a null adapter name instead of failing.
        ad.reportAdRevenue(ctx, adValue, adUnitId, responseInfo != null ? responseInfo.getMediationAdapterClassName() : null, "BANNER");
    }
}
