// Stand-in for the app's install-referrer listener (its shipped code is not to be had here): once
// the Play Store has answered, it keeps whether the install came from a paid campaign as the
// "bu_flag" preference (1 paid, 0 not), so that the question is asked only once.
package install;

import android.content.Context;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import text.DecodeUtils;

public class ReferrerListener implements InstallReferrerStateListener {
    public final InstallReferrerClient client;
    public final Context context;

    public ReferrerListener(InstallReferrerClient client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        int flag = 0;
        try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                String referrer = client.getInstallReferrer().getInstallReferrer();
                if (referrer != null && (referrer.contains("gclid") || referrer.contains("utm_medium=cpc"))) {
                    flag = 1;
                }
            } else if (responseCode != InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED) {
                return;
            }
            DecodeUtils.buFlag = flag;
            if (DecodeUtils.prefs != null) {
                DecodeUtils.prefs.edit().putInt("bu_flag", flag).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client.endConnection();
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }
}
