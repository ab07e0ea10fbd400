package pdf.filelist;

import tabs.TabNavigatorAdapter;

public final class TabTitleAdapter extends TabNavigatorAdapter {
    public final FilesPagerFragment host;

    public TabTitleAdapter(final FilesPagerFragment host) {
        super();
        this.host = host;
    }
}
