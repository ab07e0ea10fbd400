/*
 * Bridges the adjustment settings view to the edit activity. Slider changes update the filter and
 * request a preview render, the two buttons either restore the saved adjustments or finish the
 * filter, and reset reapplies the saved list. Results come back through PreviewCallback,
 * CommitCallback and RestoreCallback. The activity's adjustChanged, pendingEdit and adjustLocked
 * flags are shared with the activity and decide which branch runs.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage;

import adjust.AdjustMode;
import filter.BaseFilter;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.myview.I2AdjustSettingView;

import java.util.ArrayList;

public final class AdjustCallback implements I2AdjustSettingView.AdjustListener {
    public final I2EditImageActivity activity;
    public final BaseFilter filter;
    public final ArrayList list;

    @Override
    public void onAdjustChanged(AdjustMode adjustMode, int processedValue, boolean attr) {
        this.activity.adjustChanged = true;
        // The slider value is divided by 100, so 50 reaches the filter as 0.5f.
        this.filter.setAdjustValue(adjustMode, ((float) processedValue) / 100f);
        this.activity.filterProcessor.renderPreview(this.filter, new PreviewCallback(this), attr, System.currentTimeMillis());
    }

    @Override
    public void onButtonClicked(int v) {
        // Button 0 reapplies the saved list and clicks cancelView only when nothing is changed or
        // pending; otherwise the activity handles the pending changes and the early return keeps
        // the view visible. Button 1 clears both flags, finishes the filter and clicks
        // confirmView. In every other case the view is set to GONE.
        if (v == 0) {
            if (!this.activity.adjustChanged && !this.activity.pendingEdit) {
                this.filter.setAdjustments(this.list);
                this.activity.filterProcessor.renderFilter(this.filter, new CommitCallback(this));
                if (this.activity.cancelView != null) {
                    this.activity.cancelView.performClick();
                }
            } else {
                I2EditImageActivity.handlePendingChanges(this.activity);
                return;
            }
        } else if (v == 1) {
            this.activity.pendingEdit = false;
            this.activity.adjustChanged = false;
            this.activity.filterProcessor.finishFilter(this.filter);
            if (this.activity.confirmView != null) {
                this.activity.confirmView.performClick();
            }
        }

        this.activity.adjustSettingView.setVisibility(8);
    }

    @Override
    public void onReset() {
        if (!this.activity.adjustLocked) {
            this.filter.setAdjustments(this.list);
            this.activity.filterProcessor.renderFilter(this.filter, new RestoreCallback(this));
            this.activity.adjustSettingView.reset();
            this.activity.onAdjustReset();
        }
    }

    public AdjustCallback(I2EditImageActivity activity, BaseFilter baseFilter, ArrayList list) {
        super();
        this.activity = activity;
        this.filter = baseFilter;
        this.list = list;
    }
}
