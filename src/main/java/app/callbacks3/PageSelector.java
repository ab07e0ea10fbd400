/*
 * Turns a stage from PageListListener into page selection on I2PageListActivity. If the list is
 * scrolling, it clears the selection and stops. Otherwise it sets the touch callback mode,
 * resolves a target index and marks that page selected, entering selection mode when needed. It
 * then rebinds or refreshes the items. When a page was resolved, it shows the selection bar if it
 * is not already shown and gives haptic feedback; when none was, it clears the selection.
 */
package app.callbacks3;

import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import adapters.PageListAdapter;
import app.crop2.ImageItem;
import app.thumbs.DeviceUtils;
import app.util.AppHelper;
import app.util2.AppUtils2;
import app.util2.LogUtils;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;

import java.util.ArrayList;

public final class PageSelector implements Runnable {

    public final int position;
    public final PageListListener listener;

    public PageSelector(PageListListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public final void run() {
        I2PageListActivity activity = listener.activity;
        int currentScrollState = activity.recyclerView.getScrollState();
        // A scroll in progress cancels any selection instead of starting one.
        if (currentScrollState != RecyclerView.SCROLL_STATE_IDLE) {
            AppUtils2.log2(
                    AppHelper.decodeString("", ""),
                    AppHelper.decodeString("", "")
            );
            activity.pageAdapter.clearSelection();
            return;
        } else {
            activity.touchCallback.mode = 4;
        }
        // With nothing selected, the flag is reset so the selection bar is set up again further
        // down.
        if (activity.pageAdapter.countSelected() == 0) {
            activity.selectionBarShown = false;
        }
        PageListAdapter adapter = activity.pageAdapter;
        int index = position;
        String description = AppHelper.decodeString("", "");
        String message = description + index;
        AppHelper.logMessage(message);
        LogUtils.logError(AppHelper.decodeString("", ""));
        // viewHolder ends true only when pages exist, a touched holder exists and the index is in
        // range. It alone decides between showing the bar and clearing the selection.
        boolean result = false;
        boolean viewHolder = false;
        ArrayList<ImageItem> pages = adapter.pages;
        ArrayList<ImageItem> selectedPages = adapter.selectedPages;
        if (!pages.isEmpty()) {
            result = true;
        }
        if(result) {
            LogUtils.logError(AppHelper.decodeString("", ""));
            if (adapter.touchedHolder != null) {
                result = true;
            } else {
                result = false;
            }
            viewHolder = result;
            if(result) {
                // A position of -1 means the touched holder's own position
                index = index == -1 ? adapter.touchedHolder.getLayoutPosition() : index;
                // The range check guards pages.get. An out-of-range index, including NO_POSITION
                // from getLayoutPosition, ends in clearSelection.
                viewHolder = index >= 0 && index < pages.size();
                if(viewHolder) {
                    ImageItem page = pages.get(index);  // get current selected page
                    StringBuilder builder = new StringBuilder();
                    builder.append(AppHelper.decodeString("", ""));
                    builder.append(index);
                    LogUtils.logError(builder.toString());
                    // Already in selection mode, the page is added only when nothing is selected
                    // yet; otherwise this press selects nothing new.
                    if (adapter.selectionMode) // Checks whether adapter is in selection mode or not
                    {
                        StringBuilder builder2 = new StringBuilder();
                        builder2.append(AppHelper.decodeString("", "")
                        );
                        builder2.append(position);
                        String log2 = builder2.toString();
                        AppHelper.logMessage(log2);
                        if (selectedPages.isEmpty()) {
                            page.isSelected = true;
                            selectedPages.add(page);
                            // Rebinding the touched holder shows the new selected state at once,
                            // without waiting for a notify.
                            adapter.bindPageItem(index, adapter.touchedHolder, page);
                        }
                    } else {// Start selection mode with only this page selected
                        StringBuilder builder2 = new StringBuilder();
                        builder2.append(AppHelper.decodeString("", ""));
                        builder2.append(position);
                        String log2 = builder2.toString();
                        AppHelper.logMessage(log2);
                        // Entering selection mode rewrites every page's isSelected so that only
                        // the target is true: with 5 pages and index 2, only page 2 ends up
                        // selected and added.
                        adapter.selectionMode = true;
                        for (int i = 0; i < pages.size(); i++) {
                            ImageItem item = pages.get(i);
                            item.isSelected = (i == index); // Mark current item isSelected = true other items will be false
                            if (item.isSelected) {
                                StringBuilder builder3 = new StringBuilder();
                                builder3.append(AppHelper.decodeString("", ""));
                                builder3.append(i);
                                builder3.append(AppHelper.decodeString("", ""));
                                builder3.append(index);
                                String log5 = builder3.toString();
                                LogUtils.logError(log5);
                                selectedPages.add(item); // Remember the item as selected
                            }
                            StringBuilder builder3 = new StringBuilder();
                            builder3.append(AppHelper.decodeString("", ""));
                            String log4 = builder3.toString();
                            LogUtils.logError(log4);
                        }

                        // The touched holder is rebound directly. Every other adapter position is
                        // then notified one at a time, so that visible rows redraw for selection
                        // mode.
                        adapter.bindPageItem(index, adapter.touchedHolder, page);
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            if (i == index) continue; // Ignore current selected item
                            StringBuilder builder5 = new StringBuilder();
                            builder5.append(AppHelper.decodeString("", ""));
                            builder5.append(i);
                            builder5.append(AppHelper.decodeString("", ""));
                            builder5.append(index);
                            String log6 = builder5.toString();
                            LogUtils.logError(log6);
                            adapter.notifyItemRangeChanged(i, 1);
                        }
                    }
                    LogUtils.logError(AppHelper.decodeString("", ""));
                }
            } else {
                LogUtils.logError(AppHelper.decodeString("", ""));
            }
        }

        // viewHolder is true only when a page was resolved above.
        if (viewHolder) {
            String logTag = AppHelper.decodeString("", "");
            String message2 = AppHelper.decodeString("", "");
            AppUtils2.log2(logTag, message2);
            String logMsg = AppHelper.decodeString("", "");
            AppHelper.logMessage(logMsg);
            // The flag means the views are swapped only once per shown state: the normal title,
            // menu, back and bottom views give way to the selection views.
            if (!activity.selectionBarShown) {
                activity.selectionBarShown = true;
                activity.normalTitleView.setVisibility(View.GONE);
                activity.normalMenuView.setVisibility(View.GONE);
                activity.normalBackView.setVisibility(View.GONE);
                activity.normalBottomView.setVisibility(View.GONE);
                activity.selectTitleView.setVisibility(View.VISIBLE);
                activity.selectBottomView.setVisibility(View.VISIBLE);
                // The action view stays hidden while the count is zero.
                if (activity.pageAdapter.countSelected() == 0) {
                    activity.selectActionView.setVisibility(View.GONE);
                } else {
                    activity.selectActionView.setVisibility(View.VISIBLE);
                }
                // With zero selected the text is empty. Otherwise RTL shows the total first and
                // LTR shows the selected count first, with a decoded string between them: 2
                // selected of 10 pages gives 2…10 in LTR and 10…2 in RTL.
                if (activity.pageAdapter.countSelected() == 0) {
                    activity.selectCountText.setText("");
                } else if (DeviceUtils.isRtl(activity)) {
                    activity.selectCountText.setText(
                            activity.allPages.size()
                                    + AppHelper.decodeString("", "")
                                    + activity.pageAdapter.countSelected()
                    );
                } else {
                    activity.selectCountText.setText(
                            activity.pageAdapter.countSelected()
                                    + AppHelper.decodeString("", "")
                                    + activity.allPages.size()
                    );
                }
            }
            // FLAG_IGNORE_GLOBAL_SETTING asks the platform to ignore the global haptic setting for
            // this feedback.
            activity.recyclerView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        } else {
            AppUtils2.log2(
                    AppHelper.decodeString("", ""),
                    AppHelper.decodeString("", "")
            );
            // No page could be resolved, so any selection is dropped.
            activity.pageAdapter.clearSelection();
        }
    }
}
