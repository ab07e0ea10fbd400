// Stand-in for the MagicIndicator navigator adapter (the library is not served here): how many
// tabs there are and the view of each.
package tabs;

import android.content.Context;
import android.view.View;

public abstract class TabNavigatorAdapter {
    public abstract int getCount();

    public abstract View getTitleView(Context context, int index);
}
