/*
 * Handles a tap on one filter tile in the rotate filter list of the edit image screen. Taps that
 * isFastClickWithin(1, 200L) reports as too fast are ignored. Tapping the tile that is already
 * selected opens the adjust settings panel for that filter, but only if the panel exists, can
 * adjust and is not locked. Tapping another tile moves the selection, redraws both tiles and saves
 * the chosen filter type to AppSettings. The adapter's listener must be an I2EditImageActivity,
 * since it is cast to one.
 */
package app.cropfilter.adapter;

import android.view.View;

import analytics.AnalyticsLogger;
import app.editimage.callbacks.AdjustSettingCallback;
import app.util.AppHelper;
import app.util2.OnSafeClickListener;
import kotlin.jvm.internal.Intrinsics;
import filtercore.BaseFilter;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.myview.I2AdjustSettingView;
import settings.AppSettings;

import java.util.ArrayList;

public final class AdjustTabClickListener implements
        View.OnClickListener {
    public final RotateFilterImageRVAdapter owner;
    public final int position;
    public final RotateFilterImageRVAdapter.FilterViewHolder holder;

    public AdjustTabClickListener(RotateFilterImageRVAdapter filterImageAdapter,
            int position, RotateFilterImageRVAdapter.FilterViewHolder filterViewHolder) {
        this.owner = filterImageAdapter;
        this.position = position;
        this.holder = filterViewHolder;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNull(this.owner, AppHelper.decodeString("", ""));
        Intrinsics.checkNotNull(this.holder, AppHelper.decodeString("", ""));
        if (!OnSafeClickListener.isFastClickWithin(1, 200L)) {
            int oldPos = this.owner.selectedPosition;
            int newPos = this.position;
            RotateFilterImageRVAdapter.FilterListener filterListener;
            if (oldPos == newPos) {
                filterListener = this.owner.listener;
                if (filterListener != null) {
                    I2EditImageActivity activity = (I2EditImageActivity) filterListener;
                    if (activity.adjustSettingView != null && activity.adjustSettingView.canAdjust
                            && !activity.adjustLocked) {
                        activity.prepareAdjustSetting();
                        activity.adjustSettingView.reset();
                        // The filter is read from the activity's own adapter, at that adapter's
                        // selected position.
                        RotateFilterImageRVAdapter filterImageAdapter1 = activity.filterAdapter;
                        BaseFilter filter =
                                filterImageAdapter1.filterItems.get(filterImageAdapter1.selectedPosition);
                        ArrayList<BaseFilter.Param> params = filter.getSettings();
                        {
                            ArrayList<BaseFilter.Param> arrayList = filter.params;
                            I2AdjustSettingView adjustSettingView = activity.adjustSettingView;
                            // The callback gets the list from getSettings(), while the panel is
                            // filled from filter.params.
                            AdjustSettingCallback adjustSettingCallback =
                                    new AdjustSettingCallback(activity, filter, params);
                            adjustSettingView.showSettings(activity, false, false, false, true, arrayList,
                                    adjustSettingCallback);
                        }
                    }
                }
            } else {
                // The selection is written before both refreshes, so each tile rebinds with the
                // new selected position.
                this.owner.selectedPosition = newPos;
                // The cover image is shown on the tapped holder right away, ahead of the rebind.
                this.holder.coverSettingImage.setVisibility(View.VISIBLE);
                this.owner.refreshItem(newPos);
                this.owner.refreshItem(oldPos);
                filterListener = this.owner.listener;
                if (filterListener != null) {
                    BaseFilter filter = this.owner.filterItems.get(this.position);

                    I2EditImageActivity activity = (I2EditImageActivity) filterListener;
                    // filterChanged is set only when the selection really changes, not on a repeat
                    // tap.
                    activity.filterChanged = true;
                    // The filter type becomes an int code, is stored in the shared settings and is
                    // saved at once.
                    int l2 = AnalyticsLogger.filterTypeValue(
                            filter.getFilterType());
                    AppSettings.getInstance(activity).filterType = l2;
                    AppSettings.getInstance(activity).save(activity);
                }
            }
        }
    }
}
