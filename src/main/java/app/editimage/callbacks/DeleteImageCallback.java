/*
 * Confirm handler for deleting the current page on the filter screen; cancelling does nothing.
 * With two or more images it removes the item at currentIndex and clamps the index. It then
 * refreshes the page indicator, the pager, the filter previews, the filter bitmap and the images,
 * in that order. With fewer images it finishes the activity instead.
 */
package app.editimage.callbacks;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;

public final class DeleteImageCallback implements app.dialog.SecondTipsDialog.SecondTipsListener {

    public final I2FilterImageActivity activity;

    public DeleteImageCallback(I2FilterImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        I2FilterImageActivity activity = this.activity;

        String tagD = app.util.AppHelper.decodeString("", "");
        String tag = app.util.AppHelper.decodeString("", "");

        try {
            app.util.AppHelper.decodeString("", "");
            app.util.AppHelper.decodeString("", "");
            int count = activity.imageList.size();
            app.util.AppHelper.decodeString("", "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        java.util.ArrayList items = activity.imageList;

        try {
            // True only for two or more images, so at least one image remains after removal.
            if (items.size() - 1 > 0) {
                // 删除当前图片
                items.remove(activity.currentIndex);
                // 如果数据是最后一个，则当前数据设置为最后的一个数据
                if (activity.currentIndex >= items.size()) {
                    // Example: with 3 images, deleting index 2 leaves size 2, so the index is
                    // clamped to 1. Deleting index 0 keeps index 0, which now points at the former
                    // second image.
                    activity.currentIndex = items.size() - 1;
                }

                app.util.AppHelper.decodeString("", "");
                app.util.AppHelper.decodeString("", "");
                items.size();
                app.util.AppHelper.decodeString("", "");

                // 更新 Ui
                if (app.util2.LocaleHelper.isRtlLayout(activity)) {
                    // RTL layouts put the total before the page number; LTR puts the 1-based page
                    // first, e.g. page 2 of 5.
                    activity.pageIndicator.setText(items.size() + app.util.AppHelper.decodeString("", "") + (activity.currentIndex + 1));
                } else {
                    activity.pageIndicator.setText((activity.currentIndex + 1) + app.util.AppHelper.decodeString("", "") + items.size());
                }

                app.util.AppHelper.decodeString("", "");
                app.util.AppHelper.decodeString("", "");
                items.size();
                app.util.AppHelper.decodeString("", "");

                // 重新设置数据
                activity.viewPager.setCurrentItem(activity.currentIndex);

                // 重新更新一次列表
                filtermodel.FilterType currentType = ((filtercore.BaseFilter) activity.filterAdapter.filters.get(activity.filterAdapter.selectedIndex)).getFilterType();
                activity.filterPreviewAdapter.setItems(items, currentType);
                // This must come after the clamp: after deleting the last item, get(currentIndex)
                // would otherwise throw IndexOutOfBoundsException.
                activity.filterAdapter.setBmp((app.crop2.ImageItem) items.get(activity.currentIndex), false);

                activity.refreshImages(items);

            } else {
                activity.currentIndex = 0;
                activity.finish();
            }

            // Both branches reach this dismiss; an exception thrown above skips it and is only
            // printed.
            app.dialog.DialogManager.dismissCurrent();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
