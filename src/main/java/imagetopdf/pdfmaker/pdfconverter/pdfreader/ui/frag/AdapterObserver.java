/*
 * Watches the selected-image adapter and sets the image grid's padding to match. An empty
 * selection zeroes all of the grid's padding. A non-empty one whose grid has no bottom padding
 * posts a runnable to the grid.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import androidx.recyclerview.widget.RecyclerView;

import adapters.SelectedImageAdapter;

public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
    public final ImagePickerFragment fragment;

    public AdapterObserver(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged() {
        ImagePickerFragment fragment = this.fragment;
        SelectedImageAdapter adapter = fragment.selectedAdapter;
        // Nothing changes before the fragment has its adapter.
        if (adapter != null) {
            if (adapter.getItemCount() > 0) {
                if (fragment.imageGrid.getPaddingBottom() == 0) {
                    fragment.imageGrid.post(new Runnable() {
                        @Override
                        public final void run() {
                        }
                    });
                }
            } else {
                // This clears the left, top and right padding as well as the bottom.
                fragment.imageGrid.setPadding(0, 0, 0, 0);
            }
        }
    }
}
