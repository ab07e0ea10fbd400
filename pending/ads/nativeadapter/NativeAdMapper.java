/*
 * Adapts a native ad's data to the mediation mapper base. The constructor copies the text fields,
 * star rating, icon, image list, price and extras into the base setters and derives the media
 * aspect ratio, and it keeps the ad object for later calls. hasVideoContent reads the same media
 * content on demand, and trackViews passes the ad to a NativeAdDisplayView root. Click, impression
 * and untrack calls go to the base unchanged.
 */
package ads.nativeadapter;

import android.os.RemoteException;
import android.view.View;

import mediation.NativeAdMapperBase;

import com.google.android.gms.internal.ads.zzbsd;
import com.google.android.gms.internal.ads.zzcat;

import nativead.NativeAdData;
import nativead.NativeAdDisplayView;

import java.util.ArrayList;
import java.util.Map;

import formats.AdImage;

import client.AdMediaContent;

public final class NativeAdMapper extends NativeAdMapperBase {
    /**
     * Set once in the constructor so that hasVideoContent and trackViews can still reach the ad
     * after the mapping is done.
     */
    public final NativeAdData nativeAd;

    public NativeAdMapper(zzbsd ad) {
        this.nativeAd = ad;
        setHeadline(ad.getHeadline());
        setBody(ad.getBody());
        setCallToAction(ad.getCallToAction());
        setStarRating(ad.getStarRating());
        setStore(ad.getStore());
        setAdvertiser(ad.getAdvertiser());
        setAdChoicesContent(getAdChoicesContent());
        if (ad.getMediaContent() != null) {
            AdMediaContent mediaContent = (AdMediaContent) ad.getMediaContent();
            // The ratio stays 0.0 if the delegate call throws RemoteException, so a failed lookup
            // still sets a ratio instead of aborting construction. Without media content, no ratio
            // is set at all.
            float aspectRatio = 0.0f;
            try {
                aspectRatio = mediaContent.delegate.zze();
            } catch (RemoteException e) {
                zzcat.zzh("", e);
            }
            setMediaContentAspectRatio(aspectRatio);
        }
        if (ad.getIcon() != null) {
            NativeAdData.Image icon = ad.getIcon();
            setIcon(new NativeAdImage(icon.getDrawable(), icon.getUri(), icon.getScale()));
        }
        ArrayList<AdImage> arrayList = new ArrayList<>();
        // Each ad image is rewrapped as a NativeAdImage; an ad with no images still gets setImages
        // with an empty list.
        for (NativeAdData.Image image : ad.getImages()) {
            arrayList.add(new NativeAdImage(image.getDrawable(), image.getUri(), image.getScale()));
        }
        setImages(arrayList);
        // Price and extras are set only when present, so absent values leave the base defaults
        // untouched.
        if (ad.getPrice() != null) {
            setPrice(ad.getPrice());
        }
        if (ad.getExtras() != null) {
            setExtras(ad.getExtras());
        }
        setOverrideClickHandling(false);
        setOverrideImpressionRecording(false);
    }

    @Override
    public final void handleClick(View view) {
        super.handleClick(view);
    }

    @Override
    public final boolean hasVideoContent() {
        // Returns false when there is no ad, on RemoteException from the delegate, or on any other
        // Throwable. For example, a null media content makes the delegate access throw
        // NullPointerException, which the outer catch turns into false.
        boolean hasVideo;
        try {
            NativeAdData unifiedNativeAd = this.nativeAd;
            if (unifiedNativeAd != null) {
                AdMediaContent mediaContent = (AdMediaContent) unifiedNativeAd.getMediaContent();
                try {
                    hasVideo = mediaContent.delegate.zzl();
                } catch (RemoteException e) {
                    zzcat.zzh("", e);
                    hasVideo = false;
                }
                return hasVideo;
            }
            return false;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }

    @Override
    public final void recordImpression() {
        super.recordImpression();
    }

    @Override
    public final void trackViews(View view, Map<String, View> map, Map<String, View> map2) {
        super.trackViews(view, map, map2);
        // Only a NativeAdDisplayView root receives the ad data; any other root view gets just the
        // base tracking.
        if (view instanceof NativeAdDisplayView) {
            ((NativeAdDisplayView) view).setNativeAd(this.nativeAd);
        }
    }

    @Override
    public final void untrackView(View view) {
        super.untrackView(view);
    }
}
