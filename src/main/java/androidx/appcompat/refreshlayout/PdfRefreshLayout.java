package androidx.appcompat.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * The pull-to-refresh of the files pages: refresh and load-more can be switched off by the page,
 * and a pull calls the page's listener and then ends.
 */
public class PdfRefreshLayout extends SmartRefreshLayout {
    /** Told when the user pulls the list down. */
    public interface XOnRefreshListener {
        default void onRefresh() {
        }
    }

    public boolean enableRefresh = true;
    public boolean loadMoreEnabled;

    public PdfRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXOnRefreshListener(XOnRefreshListener listener) {
        setOnRefreshListener(layout -> {
            listener.onRefresh();
            layout.finishRefresh();
        });
    }

    /** Closes the header if it is open. */
    public void closeHeader() {
        finishRefresh(0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        setEnableRefresh(enableRefresh);
        setEnableLoadMore(loadMoreEnabled);
        return super.dispatchTouchEvent(e);
    }
}
