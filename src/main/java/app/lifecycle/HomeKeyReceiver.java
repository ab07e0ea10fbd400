/*
 * Broadcast receiver for system-dialog-close broadcasts. When the reason is the home key, it sets
 * homeKeyPressed on its listener, which it casts to AppLifecycle. A recent-apps reason is only
 * logged.
 */
package app.lifecycle;

import util2.LogUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.helper.AppLifecycle;

public final class HomeKeyReceiver extends BroadcastReceiver {
    public final ReceiverHolder.LifecycleListener listener;

    public HomeKeyReceiver(ReceiverHolder.LifecycleListener lifecycleListener) {
        listener = lifecycleListener;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // getAction() must be non-null here, since equals is called on it; other actions are
        // ignored.
        if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
            String stringExtra = intent.getStringExtra("reason");
            if (stringExtra == null) {
                return;
            }
            if (stringExtra.equals("homekey")) {
                // A non-null listener must be an AppLifecycle, or the cast below throws
                // ClassCastException.
                if (listener != null) {
                    ((AppLifecycle) listener).homeKeyPressed = true;
                    LogUtil.log2("PdfLifecycle->", "dev>>>830>>>onHomeKeyPressed");
                    return;
                }
                return;
            } else if (stringExtra.equals("recentapps") && listener != null) {
                LogUtil.log2("PdfLifecycle->", "dev>>>830>>>onMenuKeyPressed");
                return;
            } else {
                return;
            }
        }
    }

}
