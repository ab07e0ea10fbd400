/*
 * Prepares a FilterTypeDialog each time it appears: sets up its window, marks the adapter's
 * selection and display name from the filter type stored in AppSettings, then redraws the list.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import filtermodel.FilterType;
import settings.AppSettings;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final FilterTypeDialog dialog;

    public DialogShowListener(FilterTypeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.dialog.setupWindow(true);
        if (this.dialog.adapter != null) {
            FilterType type = AnalyticsLogger.toFilterType(AppSettings.getInstance(this.dialog.adapter.context).filterType);
            this.dialog.adapter.selectedItem = type;
            this.dialog.adapter.selectedValue = AnalyticsLogger.getFilterName(this.dialog.adapter.context, type);
        }

        // Runs after the selection fields are set so rows bind with the stored filter; skipped
        // when there is no adapter.
        RecyclerView.Adapter adapter = this.dialog.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
