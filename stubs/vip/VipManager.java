// Stand-in for the app's purchase check over Google Play Billing (not here): nobody has paid.
package vip;

import android.content.Context;

public final class VipManager {
    private VipManager() {
    }

    public static boolean isVip(Context context) {
        return false;
    }
}
