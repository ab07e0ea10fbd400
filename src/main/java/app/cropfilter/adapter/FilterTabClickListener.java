/*
 * Handles a tap on one filter tile in the filter list of the filter image screen, with no
 * fast-click guard. A repeat tap on the selected tile calls onCurrentFilterClicked on the activity
 * and only prints any exception it throws. A tap on another tile selects it and saves its filter
 * type. It then gives every item in the activity's filterPreviewAdapter a new filter of that type
 * and redraws the preview list and both tiles.
 */
package app.cropfilter.adapter;

import app.util.AppHelper;
import android.view.View;

import analytics.AnalyticsLogger;
import kotlin.jvm.internal.Intrinsics;
import filtercore.BaseFilter;
import filters.FilterFactory;
import filtermodel.FilterType;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;
import settings.AppSettings;

public final class FilterTabClickListener implements
        View.OnClickListener {
    public final int position;
    public final FilterImageAdapter owner;

    public FilterTabClickListener(FilterImageAdapter filterImageAdapter,
            int position) {
        this.owner = filterImageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intrinsics.checkNotNull(this.owner, AppHelper.decodeString("", ""));
        int oldPosition = this.owner.selectedIndex;
        int newPosition = this.position;
        FilterImageAdapter.OnFilterSelectedListener onFilterSelectedListener;
        if (oldPosition == newPosition) {
            onFilterSelectedListener = this.owner.listener;
            if (onFilterSelectedListener != null) {
                I2FilterImageActivity listener1 = (I2FilterImageActivity) onFilterSelectedListener;
                try {
                    listener1.onCurrentFilterClicked();
                } catch (Exception e22) {
                    e22.printStackTrace();
                }
            }
        } else {
            this.owner.selectedIndex = this.position;
            onFilterSelectedListener = this.owner.listener;
            if (onFilterSelectedListener != null) {
                BaseFilter filter = this.owner.filters.get(this.position);
                I2FilterImageActivity listener = (I2FilterImageActivity) onFilterSelectedListener;
                int l2 = AnalyticsLogger.filterTypeValue(
                        filter.getFilterType());
                // The chosen type is stored as an int code in the shared settings and saved at
                // once.
                AppSettings.getInstance(listener).filterType = l2;
                AppSettings.getInstance(listener).save(listener);

                FilterImageAdapter2 filterImageAdapter = listener.filterPreviewAdapter;
                FilterType filterType = filter.getFilterType();
                Intrinsics.checkNotNull(filterType, AppHelper.decodeString("", ""));
                int activeIndex = filterImageAdapter.getDataItems().size();
                // One filter is created per item, so items never share an instance; with 3 items,
                // the keys for positions 0, 1 and 2 each get their own filter.
                for (int i = 0; i < activeIndex; i++) {
                    BaseFilter INSTANCE = FilterFactory.createFilter(filterImageAdapter.context, filterType);
                    filterImageAdapter.getFilterHashMap().put(filterImageAdapter.getItemKey(i), INSTANCE);
                }
                // The whole preview list is redrawn, since every entry changed.
                filterImageAdapter.notifyDataSetChanged();
            }
            // Both tiles are redrawn even when no listener is set, so the selection highlight
            // still moves.
            this.owner.notifyItemChanged(newPosition);
            this.owner.notifyItemChanged(oldPosition);
        }
    }
}
