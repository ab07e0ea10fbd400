// Stand-in for a Google Mobile Ads internal: the description of an ad overlay (the ads SDK cannot
// be had here, and no ad ever asks for an overlay).
package com.google.android.gms.ads.internal.overlay;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import adclick.AdClickListener;
import adlaunch.AdConfigParcel;
import com.google.android.gms.internal.ads.zzdfd;

public class AdOverlayInfoParcel implements Parcelable {
    /** The overlay's kind; 4 opens a link instead of an overlay. */
    public int k;
    public Object c;
    public AdClickListener b;
    public zzdfd u;
    public Host d;
    public AdConfigParcel a;
    public Object i;
    public Options m;

    /** The screen that showed the ad. */
    public interface Host {
        Activity zzi();
    }

    /** How the overlay is shown. */
    public static class Options {
        public boolean zzd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(k);
    }
}
