package com.google.android.gms.internal.ads;

import android.os.IBinder;

/** Stand-in for a Google Mobile Ads internal binder interface: there is no ads service, so no proxy. */
public final class zzbzm {
    public static Object zzb(IBinder binder) {
        return null;
    }
}
