package viewcompat;

import android.view.View;

/** Stand-in for a library listener interface that AppHelper implements: a view was attached, or reset. */
public interface ViewListener {
    void onViewAttached(View view);

    void onReset();
}
