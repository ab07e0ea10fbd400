/*
 * Row click handler for FilterTypeAdapter: it records the clicked row's display name as the
 * selection and rebinds every row so the radio buttons follow.
 */
package app.pelnoria;

import android.view.View;

public final class FilterClickListener implements View.OnClickListener {
    public final FilterTypeAdapter owner;
    public final String value;
    public FilterClickListener(FilterTypeAdapter owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void onClick(View view) {
        FilterTypeAdapter adapter = owner;
        adapter.selectedValue = value;
        adapter.notifyDataSetChanged();
    }
}
