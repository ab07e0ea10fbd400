package ads;

import android.content.Context;

import app.ads.tasks.h_2;
import app.ads.tasks.q_2;
import app.ads.tasks.t;

public final class InterstitialAdLoadListener implements q_2 {
    public final InterstitialAdHolder helper;
    public final Context context;
    public final b8.a_2 interstitialAd;

    public InterstitialAdLoadListener(InterstitialAdHolder interstitialAdHelper, Context context, b8.a_2 interstitialAd) {
        this.helper = interstitialAdHelper;
        this.context = context;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void a(h_2 adValue) {
        BaseAd ad = helper;
        di.f_2.f(ad, "this$0");
        b8.a_2 interstitialAd = this.interstitialAd;
        di.f_2.f(interstitialAd, "$interstitialAd");
        Context mContext = context;
        di.f_2.e(mContext, "mContext");
        String adUnitId = ad.getAdUnitId(mContext);
        t responseInfo = interstitialAd.getResponseInfo();
        ad.reportAdRevenue(mContext, adValue, adUnitId, responseInfo.a(), "INTERSTITIAL");
    }
}
