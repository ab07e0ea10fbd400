/*
 * Handles the adjust panel's reset, slider and finish events for one filter being tuned in the
 * edit screen. Each event changes the shared filter object and asks the activity's filter adapter
 * to render it. The rendered result goes into the activity's filteredBitmap and preview view. The
 * activity's adjustChanged and filterChanged flags track unsaved edits: a slider move sets one,
 * confirm clears both, and cancel reads them to decide whether to ask before discarding.
 */
package app.editimage.callbacks;

import android.graphics.Bitmap;
import android.view.View;

import app.callbacks4.BitmapCallback;

import filtercore.BaseFilter;
import filtermodel.AdjustMode;


import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.myview.I2AdjustSettingView;

import java.util.ArrayList;

/**
 * AdjustSettingView 的回调实现：重置、调节数值、取消 / 确认。
 */
public final class AdjustSettingCallback implements I2AdjustSettingView.AdjustCallback {
    /**
     * Screen whose flags, filter adapter and views every handler reads and writes.
     */
    private final I2EditImageActivity activity;
    /**
     * Filter the slider edits in place; confirm hands this same object to the adapter.
     */
    private final BaseFilter adjustItem;
    /**
     * Saved filter state that reset and a change-free cancel restore the filter from.
     */
    private final ArrayList items;

    public AdjustSettingCallback(I2EditImageActivity act, BaseFilter adjustItem, ArrayList items) {
        this.activity = act;
        this.adjustItem = adjustItem;
        this.items = items;
    }

    @Override
    public void onReset() {
        // While the activity holds adjustLocked, reset does nothing at all, not even resetting the
        // slider.
        if (activity.adjustLocked) return;
        ArrayList bitmapFilters = this.items;
        BaseFilter currentFilter = this.adjustItem;
        // Puts the filter back to the saved items before rendering, so the preview shows the saved
        // state rather than the slider's last value.
        currentFilter.restoreFrom(bitmapFilters);
        activity.filterAdapter.applyFilterBitmap(currentFilter, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap, boolean isRes) {
            }

            @Override
            public void onBitmapUpdated(Bitmap bitmap) {
                // The rendered result arrives through onBitmapUpdated, so only that callback
                // stores it; onBitmapReady is left empty.
                activity.filteredBitmap = bitmap;
                activity.filterPreviewView.setImageBitmap(activity.filteredBitmap);
            }
        });
        activity.adjustSettingView.resetProgress();
        activity.onAdjustReset();
    }

    @Override
    public void onAdjust(AdjustMode adjustMode, int progress, boolean isFromUser) {
        activity.adjustChanged = true;
        // Slider progress is divided by 100, so progress 50 becomes 0.5 and 100 becomes 1.0.
        this.adjustItem.setAdjustValue(adjustMode, progress / 100.0f);
        activity.filterAdapter.requestFilterBitmap(this.adjustItem, new BitmapCallback() {
            @Override
            public void onBitmapReady(Bitmap bitmap, boolean isRes) {
                // Only a result flagged isRes replaces filteredBitmap; other bitmaps are shown in
                // the preview but not kept.
                if (isRes) {
                    activity.filteredBitmap = bitmap;
                }
                activity.filterPreviewView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapUpdated(Bitmap bitmap) {
            }
        }, isFromUser, System.currentTimeMillis());
    }

    @Override
    public void onFinish(int type) {
        BaseFilter adjustItem = this.adjustItem;
        // Type 0 is cancel and type 1 is confirm; any other value only hides the panel.
        if (type == 0) {
            // With unsaved changes, cancel goes through the activity's discard confirmation
            // instead of restoring here.
            if (activity.adjustChanged || activity.filterChanged) {
                I2EditImageActivity.confirmDiscardAdjust(activity);
            } else {
                ArrayList bitmapFilters = this.items;
                BaseFilter currentFilter = this.adjustItem;
                currentFilter.restoreFrom(bitmapFilters);
                activity.filterAdapter.applyFilterBitmap(currentFilter, new BitmapCallback() {
                    @Override
                    public void onBitmapReady(Bitmap bitmap, boolean isRes) {
                    }

                    @Override
                    public void onBitmapUpdated(Bitmap bitmap) {
                        activity.filteredBitmap = bitmap;
                        activity.filterPreviewView.setImageBitmap(activity.filteredBitmap);
                    }
                });
                // The cancel view may be null, in which case nothing is clicked but the panel is
                // still hidden below.
                View view = activity.adjustCancelView;
                if (view != null) {
                    view.performClick();
                }
            }
        } else if (type == 1) {
            activity.adjustChanged = false;
            activity.filterChanged = false;
            // Flags are cleared before the filter is handed to the adapter, so a later cancel sees
            // no changes.
            activity.filterAdapter.setFilterParams(adjustItem);
            View view2 = activity.adjustConfirmView;
            if (view2 != null) {
                view2.performClick();
            }
        }
        // Runs for every type, including a cancel that opened the discard confirmation.
        activity.adjustSettingView.setVisibility(View.GONE);
    }
}
