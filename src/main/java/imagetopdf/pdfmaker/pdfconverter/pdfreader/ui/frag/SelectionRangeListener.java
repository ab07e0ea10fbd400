/*
 * Applies a drag-selection range reported by SelectionHelper to the image picker adapter. A final
 * selection reads the state of the start item to choose a mode: if it was unselected the range
 * adds items, otherwise it removes them. Adding appends to adapter.selected and calls onImageAdded
 * for each new item. Removing finds the entry by imageId, removes it, refreshes the whole list and
 * calls onImagesUpdated.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import java.util.ArrayList;
import java.util.Iterator;

import adapters.ImagePickerAdapter;
import app.util.AppHelper;
import app.crop2.ImageItem;
import dragselect.SelectionHelper;
import app.util2.AppUtils2;

public final class SelectionRangeListener implements SelectionHelper.RangeListener {

    public final ImagePickerFragment fragment;

    public SelectionRangeListener(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRangeSelected(int start, int end, boolean finalSelection) {
        ImagePickerFragment ctx = fragment;

        // The mode changes only when finalSelection is true, and other calls keep the mode set
        // earlier. A drag that starts on an unselected item sets rangeSelecting to true.
        if (finalSelection) {
            ctx.rangeSelecting = !ctx.imageAdapter.isSelected(start);
        }

        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + start + AppHelper.decodeString("", "") + end);

        // end is inclusive, so start 2 and end 4 visit 2, 3 and 4.
        for (int i = start; i <= end; i++) {
            ImagePickerAdapter imageAdapter = ctx.imageAdapter;
            int type = imageAdapter.getItemViewType(i);
            // A row of view type 1 stops the whole loop, and later positions in the range are not
            // handled.
            if (type == 1) {
                AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + i);
                return;
            }

            ArrayList<ImageItem> items = imageAdapter.items;
            ImageItem item = items != null ? items.get(i) : null;
            // A null items list, a null entry or an entry with invalid size is skipped and the
            // loop goes on.
            if (item == null || item.isSizeInvalid()) {
                continue;
            }

            if (ctx.rangeSelecting) {
                // Items that are already selected are skipped, so the add mode never adds the same
                // item twice.
                if (!ctx.imageAdapter.isSelected(i)) {
                    AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + i);

                    ImagePickerAdapter adapter = ctx.imageAdapter;
                    ArrayList<ImageItem> items2 = adapter.items;

                    try {
                        if (i >= items2.size()) {
                            continue;
                        }
                        ImageItem target = items2.get(i);
                        // Items that failed to load or have an invalid size are never added to the
                        // selection.
                        if (target.isLoadFailed) {
                            continue;
                        }
                        if (target.isSizeInvalid()) {
                            continue;
                        }
                        ArrayList<ImageItem> selected = adapter.selected;
                        selected.add(target);
                        adapter.notifyItemRangeChanged(i, 1);

                        // index comes from indexOf after the add, so it is the first position
                        // holding an equal item.
                        int index = selected.indexOf(target);
                        ImagePickerAdapter.SelectionListener listener = adapter.listener;
                        int count = selected.size();
                        listener.onImageAdded(index, count, target, selected);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                continue;
            }

            // In remove mode only items that are currently selected are touched.
            if (ctx.imageAdapter.isSelected(i)) {
                AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + i);

                ImagePickerAdapter adapter = ctx.imageAdapter;
                ArrayList<ImageItem> items2 = adapter.items;

                try {
                    if (i >= items2.size()) {
                        continue;
                    }
                    ImageItem target = items2.get(i);
                    ArrayList<ImageItem> selected = adapter.selected;

                    // The match uses imageId, not object identity, and stops at the first hit. If
                    // nothing matches, index stays 0 and the listener is still called.
                    int index = 0;
                    Iterator<ImageItem> iterator = selected.iterator();
                    while (iterator.hasNext()) {
                        ImageItem c = iterator.next();
                        if (c.imageId == target.imageId) {
                            index = selected.indexOf(c);
                            selected.remove(c);
                            break;
                        }
                    }

                    // The whole list is refreshed, not only row i.
                    adapter.notifyDataSetChanged();

                    ImagePickerAdapter.SelectionListener listener = adapter.listener;
                    int count = selected.size();
                    listener.onImagesUpdated(index, count, selected);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
