/*
 * Abstract interstitial holder whose showAd either shows the held interstitial or reports a failed
 * show. Each refusal reaches the callback as onAdShow(false): not an open-ad type with debug not
 * allowed, no interstitial held, or an exception while showing. Otherwise an InterstitialCallback
 * is installed and the ad is shown.
 */
package ads2;

import android.app.Activity;
import android.content.Context;

import ads.InterstitialAdHolder;
import ads.InterstitialCallback;
import app.ads.SplashFullAd;
import app.util.AppHelper;

public abstract class FullScreenAd extends InterstitialAdHolder {
    @Override
    public String getAdName() {
        return "";
    }
    public abstract boolean isShowing();
    public abstract boolean isLoaded();
    public abstract boolean isAdAvailable();

    public abstract int getAdPriority();
    public abstract boolean isDebugAllowed();

    /**
     * Only SplashFullAd instances count as the open-ad type, and so only they skip the
     * isDebugAllowed check in showAd.
     */
    public boolean isOpenAdType() {
        return this instanceof SplashFullAd;
    }

    public boolean canShow = true;

    public void showAd(Activity activity) {
        if(!this.isOpenAdType() && !this.isDebugAllowed()) {
            AppHelper.logAdInfo(this.getAdName() + "interrupt load, debug mode not allowed show ad");
            if(this.callback != null) {
                this.callback.onAdShow(false);
            }
            return;
        }

        Context context = activity.getApplicationContext();
        if(this.interstitialAd == null) {
            if(this.callback != null) {
                this.callback.onAdShow(false);
            }
            return;
        }

        // The in-flight flag is cleared before the show attempt, even if that attempt throws.
        this.loading = false;
        try {
            this.interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this , context));
            this.interstitialAd.show(activity);
        }catch (Exception ex) {
            ex.printStackTrace();
            if(this.callback != null) {
                this.callback.onAdShow(false);
            }
        }

    }
}
