package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps the picker's bottom buttons in step with the list of picked images. */
public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
    private final ImagePickerFragment fragment;

    public AdapterObserver(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        fragment.updateBottomButtons();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        fragment.updateBottomButtons();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        fragment.updateBottomButtons();
    }
}
