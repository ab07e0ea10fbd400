package com.google.android.gms.internal.ads;

/** Stand-in for a Google Mobile Ads internal: a function over a binder object (the ads SDK is not served here). */
public interface zzcav {
    Object zza(Object obj);
}
