/*
 * Shows filter types as a radio-button list. The selection is kept as a display-name string. It
 * starts from the filter type saved in AppSettings, and FilterClickListener replaces it on a
 * click. Each bind checks the row whose name matches and copies that row's FilterType into
 * selectedItem.
 */
package app.pelnoria;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsLogger;
import filtermodel.FilterType;
import settings.AppSettings;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.util.ArrayList;
import java.util.List;

public final class FilterTypeAdapter extends RecyclerView.Adapter {
    public final Context context;
    public List<FilterType> items;
    /**
     * Only refreshed when the matching row is bound, so after a click it holds the old type until
     * notifyDataSetChanged has rebound that row.
     */
    public FilterType selectedItem;
    public String selectedValue;
    public FilterTypeAdapter(Activity activity, List items) {
        this.items = new ArrayList();
        this.context = activity;
        this.items = items;
        FilterType filterType = AnalyticsLogger.toFilterType(AppSettings.getInstance(activity).filterType);
        this.selectedItem = filterType;
        this.selectedValue = AnalyticsLogger.getFilterName(activity, filterType);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        FilterTypeViewHolder filterViewHolder = (FilterTypeViewHolder) viewHolder;
        FilterType filterType = items.get(i);
        String filterTypeName = AnalyticsLogger.getFilterName(context, filterType);

        // Matching is by name, so two types with the same name would both be checked, and
        // selectedItem would end up as whichever of them was bound last.
        boolean isSelected = TextUtils.equals(filterTypeName, selectedValue);
        filterViewHolder.radio.setChecked(isSelected);
        if (isSelected) {
            selectedItem = filterType;
        }
        filterViewHolder.label.setText(filterTypeName);
        // The listener is replaced on every bind, so a recycled row reports its current name.
        FilterClickListener listener = new FilterClickListener(this, filterTypeName);
        filterViewHolder.itemView.setOnClickListener(listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pop_filter_type, viewGroup, false);
        return new FilterTypeViewHolder(view);
    }

    public final class FilterTypeViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final RadioButton radio;
        public FilterTypeViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.item_pop_filter);
            radio = view.findViewById(R.id.radio);
        }
    }
}
