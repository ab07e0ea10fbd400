/*
 * Scans the currently selected folder for an image that loaded, has a valid size and is not yet
 * selected. At the first such image it sets the fragment's loadingFlag to false and stops. If
 * there are no folders, or every image is failed, invalid or already selected, the flag is left
 * untouched.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import java.util.ArrayList;

import app.crop2.ImageFolder;
import app.crop2.ImageItem;

public final class SelectionResetTask implements Runnable {
    public final ImagePickerFragment fragment;

    public SelectionResetTask(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ImagePickerFragment fragment = this.fragment;
        ArrayList list = fragment.folders;
        if (list == null || list.size() <= 0) {
            return;
        }
        // selectedFolderIndex must be a valid position in folders, or get throws.
        for (ImageItem item : ((ImageFolder) fragment.folders.get(fragment.selectedFolderIndex)).images) {
            if (!item.isLoadFailed && !item.isSizeInvalid() && !fragment.selectedImages.contains(item)) {
                fragment.loadingFlag.set(false);
                return;
            }
        }
    }
}
