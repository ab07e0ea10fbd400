/*
 * Supplies the MagicIndicator tab strip with titles taken from FilesPagerFragment's categories:
 * one centred TextView per category, with a TabClickListener bound to its position.
 */
package pdf.filelist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import tabs.TabNavigatorAdapter;

public final class TabTitleAdapter extends TabNavigatorAdapter {
    public final FilesPagerFragment host;

    public TabTitleAdapter(final FilesPagerFragment host) {
        super();
        this.host = host;
    }

    @Override
    public int getCount() {
        // Before initData builds categories the count is 0, so the strip stays empty instead of
        // reading a null list.
        return host.categories == null ? 0 : host.categories.size();
    }

    /** One tab: the category's title; a tap shows its page. */
    @Override
    public View getTitleView(Context context, final int index) {
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(host.categories.get(index).label);
        title.setTextColor(ContextCompat.getColorStateList(context, R.color.main_tab_text));
        title.setOnClickListener(new TabClickListener(this, index));
        return title;
    }
}
