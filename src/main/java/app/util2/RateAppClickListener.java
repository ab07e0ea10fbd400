/*
 * Dialog button handler that opens this app's store details page in a new task, then ends the
 * process whether or not the page could be opened.
 */
package app.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Process;

public final class RateAppClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public RateAppClickListener(Activity act) {
        activity = act;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            String url = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            boolean hasVending = false;
            try {
                PackageInfo vendingPackageInfo;
                // getPackageInfo throws when the store package is absent; the exception is caught
                // and the intent stays untargeted, so any app that can view the link may handle
                // it.
                vendingPackageInfo = activity.getPackageManager().getPackageInfo("com.android.vending", PackageManager.GET_UNINSTALLED_PACKAGES);
                hasVending = vendingPackageInfo != null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (hasVending) {
                intent.setPackage("com.android.vending");
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e3) {
            e3.printStackTrace();
        }

        // Kills the process and exits the VM, even after a failed launch.
        Process.killProcess(Process.myPid());
        System.exit(0);
    }
}
