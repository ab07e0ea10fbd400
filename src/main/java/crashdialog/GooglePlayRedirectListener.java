/*
 * Dialog button handler that sends the user to this app's store page, then finishes the activity
 * and dismisses the dialog.
 */
package crashdialog;

import android.content.DialogInterface;

import browser.LinkOpener;

public final class GooglePlayRedirectListener implements DialogInterface.OnClickListener {

    public final ActivityHolder holder;

    public GooglePlayRedirectListener(ActivityHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // The running package's name is appended to the store details link. If opening it
            // throws, the exception is ignored and `finish` and `dismiss` are skipped, so the
            // dialog stays open.
            String link = "https://play.google.com/store/apps/details?id=";
            LinkOpener.open(holder.activity, link + holder.activity.getPackageName());
            holder.activity.finish();
            dialog.dismiss();
        } catch (Exception ignore) {

        }
    }
}
