package tasks;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import adapters.ImagePickerAdapter;
import app.crop2.ImageFolder;
import app.crop2.ImageItem;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;

/** Picker work by id; 8 selects every usable image of the open folder. */
public final class IndexedRunnable implements Runnable {
    private final Object owner;
    private final int id;

    public IndexedRunnable(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        if (id != 8) {
            return;
        }
        ImagePickerFragment fragment = (ImagePickerFragment) owner;
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || fragment.selectedFolderIndex >= fragment.folders.size()) {
            return;
        }
        ImagePickerAdapter adapter = fragment.imageAdapter;
        ArrayList<ImageItem> added = new ArrayList<>();
        for (ImageItem item : ((ImageFolder) fragment.folders.get(fragment.selectedFolderIndex)).images) {
            if (!item.isLoadFailed && !item.isSizeInvalid() && adapter.findPositionOf(item) < 0) {
                added.add(item);
            }
        }
        activity.runOnUiThread(() -> {
            adapter.selected.addAll(added);
            adapter.notifyDataSetChanged();
            fragment.onImagesUpdated(adapter.selected.size() - 1, adapter.selected.size(), adapter.selected);
            fragment.selectAllButton.setEnabled(true);
        });
    }
}
