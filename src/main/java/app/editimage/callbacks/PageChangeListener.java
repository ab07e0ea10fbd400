/*
 * Keeps the filter screen in step with its ViewPager2. Scroll-state changes toggle the activity's
 * pageIdle flag. Selecting a page updates currentIndex, the filter bitmap, the prev/next buttons
 * and the page indicator.
 */
package app.editimage.callbacks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;

public final class PageChangeListener extends androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback {

    public final I2FilterImageActivity activity;

    public PageChangeListener(I2FilterImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        I2FilterImageActivity activity = this.activity;

        // Only DRAGGING and IDLE change the flag; SETTLING keeps its last value, so a fling leaves
        // pageIdle false until the pager stops.
        if (state == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_DRAGGING) {
            activity.pageIdle = false;
        } else if (state == androidx.viewpager2.widget.ViewPager2.SCROLL_STATE_IDLE) {
            activity.pageIdle = true;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        final I2FilterImageActivity activity = this.activity;

        // currentIndex is set first because the button checks below read it.
        activity.currentIndex = position;
        activity.filterAdapter.setBmp((app.crop2.ImageItem) activity.imageList.get(position), false);

        // 根据当前页面，设置左右按钮是否可用
        if (activity.currentIndex == 0) {
            activity.prevButton.setEnabled(false);
            activity.nextButton.setEnabled(true);
        } else if (activity.currentIndex == activity.imageList.size() - 1) {
            activity.prevButton.setEnabled(true);
            activity.nextButton.setEnabled(false);
        } else {
            activity.prevButton.setEnabled(true);
            activity.nextButton.setEnabled(true);
        }

        // The 1-based page is captured for the posted runnable, but the list size is read when it
        // runs, so the total reflects the list at that moment.
        final int page = activity.currentIndex + 1;
        activity.pageIndicator.post(new Runnable() {
            @Override
            public void run() {
                if (app.util2.LocaleHelper.isRtlLayout(activity)) {
                    activity.pageIndicator.setText(activity.imageList.size() + app.util.AppHelper.decodeString("", "") + page);
                } else {
                    activity.pageIndicator.setText(page + app.util.AppHelper.decodeString("", "") + activity.imageList.size());
                }
            }
        });

        // The buttons are only hidden here and never made visible again by this listener.
        if (activity.imageList.size() == 1) {
            activity.nextButton.setVisibility(android.view.View.GONE);
            activity.prevButton.setVisibility(android.view.View.GONE);
        }
    }
}
