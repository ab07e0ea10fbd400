/*
 * Dispatches a click by actionId. Id 0 treats the dialog as a PicAlbumTipsDialog, restarts its
 * scroll hint and clears the first-run flag. Any other id treats it as a RateUsDialog and toggles
 * its rating between four and five stars.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.dialog2.RateUsDialog;
import settings.AppSettings;
public final class DialogActionClickListener implements View.OnClickListener {

    public final int actionId;
    public final Dialog dialog;

    public DialogActionClickListener(Dialog dialog, int actionId) {
        this.actionId = actionId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (actionId) {
            case 0:
                PicAlbumTipsDialog tipsDialog = (PicAlbumTipsDialog) dialog;
                tipsDialog.resetViews();
                tipsDialog.startScrollHintAnimation();
                Context context = tipsDialog.hostContext;
                // The flag is cleared before save so the persisted settings hold false.
                AppSettings.getInstance(context).firstRunPending = false;
                AppSettings.getInstance(context).save(context);
                break;
            default:
                RateUsDialog rateDialog = (RateUsDialog) dialog;
                // Five stars drops to four; any other count, for example 3, jumps to five.
                if (rateDialog.getCurrentStarCount() == 5) {
                    rateDialog.setRating(4);
                    break;
                } else {
                    rateDialog.setRating(5);
                    break;
                }
        }
    }
}
