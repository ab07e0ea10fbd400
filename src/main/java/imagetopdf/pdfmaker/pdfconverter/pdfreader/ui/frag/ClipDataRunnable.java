package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;

import app.crop2.ImageItem;

/** Copies the images chosen in the system picker into the app and adds them to the selection. */
public final class ClipDataRunnable implements Runnable {
    private final ImagePickerFragment fragment;
    private final int count;
    private final Intent data;

    public ClipDataRunnable(ImagePickerFragment fragment, int count, Intent data) {
        this.fragment = fragment;
        this.count = count;
        this.data = data;
    }

    @Override
    public void run() {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (int i = 0; i < count && !fragment.loadTimedOut; i++) {
            ImageItem item = SingleImageRunnable.importImage(fragment, data.getClipData().getItemAt(i).getUri());
            if (item != null) {
                items.add(item);
            }
        }
        if (fragment.loadTimedOut) {
            return;
        }
        fragment.handler.removeMessages(23);
        Message.obtain(fragment.handler, 22, 2, 0, items).sendToTarget();
    }
}
