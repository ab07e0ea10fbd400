/*
 * Keeps the image picker's selected images in order while one of them is dragged. onProgress moves
 * an entry in both fragment.selectedImages and the selected adapter's items list and sets
 * reordering. onStart clears reordering and, when the RecyclerView is not computing layout, copies
 * selectedImages into the picker adapter's selection and the selected adapter.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import java.util.ArrayList;
import java.util.Collections;

import adapters.ImagePickerAdapter;
import adapters.SelectedImageAdapter;
import app.fileindex.ProgressCallback;
import app.util.AppHelper;
import app.crop2.ImageItem;
import app.util2.AppUtils2;

public final class ReorderListener implements ProgressCallback {

    public final ImagePickerFragment fragment;

    public ReorderListener(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onStage(int stage) {
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + stage);
    }

    @Override
    public final void onProgress(int from, int to) {
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + from + AppHelper.decodeString("", "") + to);
        final ImagePickerFragment ctx = fragment;
        // A move is done as adjacent swaps. From 1 to 3 on [A,B,C,D] swaps 1↔2 and then 2↔3,
        // giving [A,C,D,B]. When from equals to, neither loop runs.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(ctx.selectedImages, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(ctx.selectedImages, i, i - 1);
            }
        }

        final SelectedImageAdapter adapter = ctx.selectedAdapter;
        ArrayList<ImageItem> items = adapter.items;

        // The adapter list gets the same swaps, so both lists keep the same order.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // notifyItemMoved gives one move animation instead of rebinding the whole list.
        adapter.notifyItemMoved(from, to);

        ctx.reordering = true;
    }

    @Override
    public final void onStart() {
        final ImagePickerFragment ctx = fragment;
        ctx.reordering = false;
        boolean searching = ctx.selectedRecycler.isComputingLayout();
        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + searching);
        // The copy is skipped during layout computation, because RecyclerView rejects adapter
        // notifications at that time.
        if (!searching) {
            ImagePickerAdapter imagePickerAdapter = ctx.imageAdapter;
            ArrayList<ImageItem> imageList = ctx.selectedImages;

            ArrayList<ImageItem> selected = imagePickerAdapter.selected;

            // Clearing and then adding all replaces the picker's selection with the reordered
            // list.
            selected.clear();

            selected.addAll(imageList);
            imagePickerAdapter.notifyDataSetChanged();

            ctx.selectedAdapter.setItems(imageList);
        }
    }
}
