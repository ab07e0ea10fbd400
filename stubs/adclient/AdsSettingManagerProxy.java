// Stand-in for a Google Mobile Ads internal binder proxy (the ads SDK cannot be had here).
package adclient;

import android.os.IBinder;
import android.os.IInterface;

public final class AdsSettingManagerProxy implements IInterface {
    private final IBinder binder;

    public AdsSettingManagerProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
