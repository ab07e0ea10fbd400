/*
 * Click handler for one tab title: it keeps the tab's position and selects that page in the host's
 * pager.
 */
package pdf.filelist;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final TabTitleAdapter owner;
    public final int position;

    public TabClickListener(final TabTitleAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.host.viewPager.setCurrentItem(position);
    }
}
