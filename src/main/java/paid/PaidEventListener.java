/*
 * Passes a native ad's paid event on to the owning BaseAd's revenue report, tagged with that ad's
 * unit id and the format "NATIVE". Each instance is bound to one loaded ad and the context it
 * reports under.
 */
package paid;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import ads.BaseAd;

/** Reports what a shown native ad earned, as the banner's and the full ad's listeners do. */
public final class PaidEventListener implements OnPaidEventListener {
    public final BaseAd ad;
    public final Context context;
    public final NativeAd nativeAd;

    public PaidEventListener(BaseAd ad, Context context, NativeAd nativeAd) {
        this.ad = ad;
        this.context = context;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // The ad may have no response info, in which case the mediation adapter name is passed as
        // null.
        ResponseInfo responseInfo = nativeAd.getResponseInfo();
        ad.reportAdRevenue(context, adValue, ad.getAdUnitId(context), responseInfo != null ? responseInfo.getMediationAdapterClassName() : null, "NATIVE");
    }
}
