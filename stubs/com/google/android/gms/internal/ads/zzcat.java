package com.google.android.gms.internal.ads;

import android.util.Log;

/** Stand-in for Google Mobile Ads' internal logger (the SDK cannot be had here): writes to logcat. */
public final class zzcat {
    public static void zzk(String message, Throwable throwable) {
        Log.w("Ads", message, throwable);
    }
}
