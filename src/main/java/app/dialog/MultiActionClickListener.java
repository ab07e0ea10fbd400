/*
 * Routes a click by actionId to one of three targets. Id 0 applies the filter picked in a
 * FilterTypeDialog to I2ScanSettingActivity and AppSettings. Id 1 starts an activity for result
 * from a FolderListPopup's ImagePickerFragment. Any other id toggles a RateUsDialog between two
 * and three stars. Each branch casts the untyped target, so the id must match the object passed
 * in.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import app.compat.CallbackAdapter;
import app.dialog2.RateUsDialog;
import analytics.AnalyticsLogger;
import pg.PopupCallback;
import filtermodel.FilterType;
import settings.AppSettings;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2ScanSettingActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;

public final class MultiActionClickListener implements View.OnClickListener {

    public final int actionId;
    public final Object target;

    public MultiActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        switch (actionId) {
            case 0:
                FilterTypeDialog filterTypeDialog = (FilterTypeDialog) target;
                // lookup must be a CallbackAdapter whose target is I2ScanSettingActivity; without
                // lookup the dialog simply closes.
                if (filterTypeDialog.lookup != null) {
                    FilterType newType;
                    if (filterTypeDialog.adapter != null) {
                        newType = filterTypeDialog.adapter.selectedItem;
                    } else {
                        newType = null;
                    }
                    I2ScanSettingActivity i2ScanSettingActivity = (I2ScanSettingActivity) ((CallbackAdapter) filterTypeDialog.lookup).target;
                    // A null selection, from a missing adapter or nothing chosen, leaves the label
                    // and the stored filter unchanged.
                    if (newType != null) {
                        String name = AnalyticsLogger.getFilterName(i2ScanSettingActivity, newType);
                        i2ScanSettingActivity.filterName.setText(name);
                        // Stores the numeric value from filterTypeValue, which DialogShowListener
                        // converts back to a FilterType the next time the dialog shows.
                        int value = AnalyticsLogger.filterTypeValue(newType);
                        AppSettings.getInstance(i2ScanSettingActivity).filterType = value;
                        AppSettings.getInstance(i2ScanSettingActivity).save(i2ScanSettingActivity);
                    }
                }
                filterTypeDialog.dismiss();
                break;
            case 1:
                FolderListPopup popup = (FolderListPopup) target;
                PopupCallback callback = popup.listener;
                if (callback != null) {
                    ImagePickerFragment fragment = (ImagePickerFragment) callback;
                    try {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        Intent intent = new Intent(AppHelper.decodeString("", ""));
                        intent.addCategory(AppHelper.decodeString("", ""));
                        intent.setType(AppHelper.decodeString("", ""));
                        intent.putExtra(AppHelper.decodeString("", ""), true);
                        // Request code 25 identifies this request when the result returns to the
                        // fragment.
                        fragment.startActivityForResult(intent, 25);
                    } catch (Exception e10) {
                        e10.printStackTrace();
                    }
                }
                popup.dismiss();
                break;
            case 2:
            default:
                RateUsDialog rateUsDialog = (RateUsDialog) target;
                // Three stars drops to two; any other count, for example 5, becomes three.
                if (rateUsDialog.getCurrentStarCount() == 3) {
                    rateUsDialog.setRating(2);
                    break;
                } else {
                    rateUsDialog.setRating(3);
                    break;
                }
        }
    }
}
