/*
 * Supplies the result screen's native banner and chooses between a compact and a big layout.
 * getInstance resolves adjustAdState before it first touches Holder. It uses
 * EventFormatter.isAdjustAd, or a debug switch under local config. Because the singleton is built
 * lazily when Holder is loaded, the constructor sees the resolved state.
 */
package app.banner;

import android.content.Context;

import ads2.ResultNativeBannerLoader;
import app.prefs.DebugConfig;
import events.EventFormatter;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import settings.AppSettings;
import app.util2.AppUtils2;

public final class ResultNativeBanner extends ResultNativeBannerLoader {
    /**
     * -1 means not yet resolved, 1 selects the compact layout and 0 the big one.
     */
    public static int adjustAdState = -1;

    public ResultNativeBanner() {
        // The layout is fixed when the singleton is built; changing adjustAdState later does not
        // affect that instance.
        super(adjustAdState == 1 ? R.layout.simple_ad_result_native_banner : R.layout.simple_ad_result_native_banner_big);
        AppHelper.logAdInfo("【Result native banner】>>>isAdjustAd = " + (adjustAdState == 1));
    }

    public static synchronized ResultNativeBanner getInstance() {
        // The ad check runs only once, while the state is still unresolved.
        if (adjustAdState == -1) {
            I2Application.getAppContext();
            adjustAdState = EventFormatter.isAdjustAd() ? 1 : 0;
        }

        if (AppSettings.getInstance(I2Application.getAppContext()).useLocalConfig) {
            // Under local config, the debug switch overrides the value on every call.
            adjustAdState = DebugConfig.getInstance(I2Application.getAppContext()).isOpenAdjustAd ? 1 : 0;
        }

        return Holder.INSTANCE;
    }

    @Override
    public final String getAdUnitId(Context context) {
        if (AppUtils2.isBuildExpired(context)) {
            return "";
        }
        return AppHelper.decodeString("", "");
    }

    @Override
    public final String getAdName() {
        return "【Result native banner】";
    }

    public static final class Holder {
        public static final ResultNativeBanner INSTANCE = new ResultNativeBanner();
    }
}
