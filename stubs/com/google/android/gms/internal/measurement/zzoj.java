package com.google.android.gms.internal.measurement;

/** Stand-in for Firebase measurement's feature flags (measurement is not served here): every flag is off. */
public final class zzoj {
    public static boolean zzJ() {
        return false;
    }

    public static boolean zzn() {
        return false;
    }

    public static long zzH() {
        return 0L;
    }

    public static boolean zzr() {
        return false;
    }
}
