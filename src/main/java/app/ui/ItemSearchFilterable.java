/*
 * Filters a list of PdfHistoryData by a case-insensitive substring of pdfName and builds
 * highlighted copies of the matching names. The matching runs in performFiltering, which
 * android.widget.Filter calls off the main thread; it stores the highlight map in a volatile
 * field. publishResults then copies the highlights into the SearchFragment adapter's cache, sets
 * the items and switches between the list and the empty view. The listener must be a
 * SearchFragment.
 */
package app.ui;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import app.history2.PdfHistoryData;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.SearchFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Filters the history items by name.
 */
public final class ItemSearchFilterable implements Filterable {

    public ArrayList<PdfHistoryData> items = new ArrayList<PdfHistoryData>();
    public final FilterListener listener;
    public ItemFilter filter = null;

    public interface FilterListener {

    }

    public ItemSearchFilterable(ArrayList<PdfHistoryData> items, FilterListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public Filter getFilter() {
        // The filter is created on the first call and reused afterwards, and it holds the same
        // items list that was passed to the constructor.
        if (filter == null)
            filter = new ItemFilter(items, listener);
        return filter;
    }

    /**
     * Use filter to search. We use "highlight" to highlight the search text.
     */
    public static final class ItemFilter extends Filter {
        public final ItemSearchFilterable.FilterListener listener;
        public List<PdfHistoryData> items = new ArrayList<>();
        /**
         * Maps pdfName to its highlighted text. The whole map is replaced after each filtering
         * pass, so publishResults reads one complete map.
         */
        public volatile HashMap highlights = new HashMap();

        public ItemFilter(ArrayList items, ItemSearchFilterable.FilterListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            final FilterResults results = new FilterResults();

            // We implement here the filter logic
            if (TextUtils.isEmpty(constraint)) {
                // No filter implemented we return all the list
                results.values = items;
                results.count = items.size();
                // An empty query lists everything with no highlights.
                highlights = new HashMap();

            } else {
                // We do our own filter implementation here
                final ArrayList<PdfHistoryData> filters = new ArrayList<PdfHistoryData>();
                // Filled apart from the published map, which the main thread may be copying
                final HashMap found = new HashMap();
                for (PdfHistoryData item : items) {
                    // The stored name is trimmed and lowercased, while the query is only
                    // lowercased; for example, the name "Report.pdf" matches the query "PORT".
                    if (item.pdfName.trim().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filters.add(item);
                        final SpannableStringBuilder highlight = highlight(item.pdfName, constraint.toString());
                        if (highlight != null)
                            found.put(item.pdfName, highlight);

                    } else if (found.containsKey(item.recordId)) {
                        // Remove the entry from "highlights" if it does not
                        // meet the search condition.
                        found.remove(item.recordId);
                    }
                }
                highlights = found;

                results.values = filters;
                results.count = filters.size();
            }
            return results;
        }


        @Override
        public void publishResults(CharSequence arg0, FilterResults arg1) {
            // Show the filtered items in the search fragment.
            final SearchFragment clone = (SearchFragment) listener;
            if (clone != null) {
                final ArrayList filtered = (ArrayList) arg1.values;
                // Views are touched only while the fragment is attached and its activity exists
                // and is not destroyed; otherwise the results are dropped.
                if (clone.isAdded() && clone.getActivity() != null && !clone.getActivity().isDestroyed()) {

                    clone.getContext();

                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");

                    if (filtered != null && filtered.size() > 0) {
                        // attach to matched items
                        clone.historyAdapter.highlightCache.clear();
                        if (highlights != null) {
                            clone.historyAdapter.highlightCache.putAll(highlights);
                        }
                        clone.historyAdapter.setItems(filtered, clone.sortConfig);

                        clone.emptyView.setVisibility(View.GONE);
                        clone.fileRecycler.setVisibility(View.VISIBLE);
                        // One match picks the singular string resource and any other count the
                        // plural one, with the count passed as text.
                        String msg = clone.getString(filtered.size() == 1 ? R.string.history_info_searchtag
                                : R.string.history_info_searchtag_1, filtered.size() + "");
                        clone.searchCountView.setText(msg);
                        // The match count is shown only while the search box has text.
                        clone.searchCountView.setVisibility(!TextUtils.isEmpty(clone.searchEditText.getText()) ? View.VISIBLE : View.GONE);

                    } else {
                        clone.emptyView.setVisibility(View.VISIBLE);
                        clone.fileRecycler.setVisibility(View.GONE);
                        clone.searchCountView.setVisibility(View.GONE);
                    }
                }

            }

        }

    }

    /**
     * Marks every case-insensitive occurrence of token in original with the
     * selection background color.
     */
    private static SpannableStringBuilder highlight(String original, String token) {
        final int color = I2Application.getAppContext().getResources().getColor(R.color.color_text_select_bg);
        // Returns null for an empty name or query, so such items get no highlight entry.
        if (TextUtils.isEmpty(original) || TextUtils.isEmpty(token))
            return null;
        final SpannableStringBuilder rc;
        try {
            rc = new SpannableStringBuilder(original);
            // Each search restarts one token length past the previous match, so matches never
            // overlap: "aaaa" with "aa" gets spans at 0 to 2 and 2 to 4.
            for (int i = 0; (i = original.toLowerCase().indexOf(token.toLowerCase(), i)) >= 0; i += token.length()) {
                final BackgroundColorSpan span = new BackgroundColorSpan(color);
                rc.setSpan(span, i, i + token.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            return rc;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
