package ads;

import android.content.Context;

import app.ads.tasks.h_2;
import app.ads.tasks.i_2;
import app.ads.tasks.k_2;
import app.ads.tasks.q_2;
import app.ads.tasks.t;

public final class BannerAdLoadListener implements q_2 {
    public final BannerAd helper;
    public final Context context;
    public final i_2 adView;

    public BannerAdLoadListener(BannerAd bannerAdHelper, Context context, i_2 adView) {
        this.helper = bannerAdHelper;
        this.context = context;
        this.adView = adView;
    }

    @Override
    public final void a(h_2 adValue) {
        BaseAd ad = helper;
        di.f_2.f(ad, "this$0");
        Context ctx = context;
        di.f_2.f(ctx, "$context");
        k_2 view = adView;
        di.f_2.f(view, "$adView");
        String adUnitId = ad.getAdUnitId(ctx);
        t responseInfo = view.getResponseInfo();
        ad.reportAdRevenue(ctx, adValue, adUnitId, responseInfo != null ? responseInfo.a() : null, "BANNER");
    }
}
