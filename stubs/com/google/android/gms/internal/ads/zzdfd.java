// Stand-in for a Google Mobile Ads internal callback (the ads SDK cannot be had here).
package com.google.android.gms.internal.ads;

public interface zzdfd {
    void zzbK();
}
