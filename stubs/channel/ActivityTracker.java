// Stand-in for the app's Flutter bridge (channel APIs generated for the Flutter UI, which cannot be had here): it runs no Dart and delivers no message.
package channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Tells the channel manager which activity is in front. */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final ChannelManager channelManager;

    public ActivityTracker(ChannelManager channelManager) {
        this.channelManager = channelManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        channelManager.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (channelManager.currentActivity == activity) {
            channelManager.currentActivity = null;
        }
    }
}
