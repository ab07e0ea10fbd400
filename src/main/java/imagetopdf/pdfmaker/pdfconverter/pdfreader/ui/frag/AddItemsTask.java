/*
 * Runs on the UI thread once conversion finishes. It closes the progress dialog, appends the
 * converted items to the shared pending image list, and opens the filter screen unless the picker
 * fragment is in the background.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import java.util.ArrayList;
import java.util.List;

import app.crop2.ImageListHolder;
import app.util.AppHelper;

public final class AddItemsTask implements Runnable {
    public final ConvertListener owner;
    public final List items;

    public AddItemsTask(ConvertListener owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        ConvertListener l = owner;
        l.progressDialog.dismiss();
        ImagePickerFragment f = l.fragment;
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        // initialises the holder before its static list is read
        ImageListHolder.getInstance(f.getActivity());
        ArrayList current = ImageListHolder.pendingFiles;
        // The current list is copied so the new items can be appended to a fresh list, which then
        // replaces the holder's files. For example, 3 pending files plus 2 converted items give 5.
        ArrayList combined = new ArrayList(current);
        combined.addAll(items);
        ImageListHolder.getInstance(f.getActivity());
        ImageListHolder.replaceFiles(combined);
        // The flag is set before the background check, so it holds even when the filter screen is
        // not opened here.
        f.finishAfterFilter = true;
        if (!f.inBackground) {
            f.openFilterImage();
        }
    }
}
