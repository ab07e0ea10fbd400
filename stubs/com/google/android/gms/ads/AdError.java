// Stand-in for Google Mobile Ads (the SDK and its ad service cannot be had here): every request answers "no ad", so the app's flows go on without one.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
