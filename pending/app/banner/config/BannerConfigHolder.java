/*
 * Holds a context and a connector callback fixed at construction, plus a raw map that starts empty
 * and is created separately for each instance.
 */
package app.banner.config;

import android.content.Context;

import java.util.HashMap;

import callbacks.Callback;
import connectors.Connector;

public final class BannerConfigHolder {
    public final Callback<Connector> callback;
    public final Context context;
    public final HashMap cache = new HashMap();

    public BannerConfigHolder(Context context, Callback<Connector> callback) {
        this.context = context;
        this.callback = callback;
    }
}
