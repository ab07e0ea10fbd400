package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import java.io.File;

import app.crop2.CacheManager;
import app.crop2.ImageItem;
import app.filepath.StorageDirs;
import app.util2.FileUtil;

/** Copies the one image chosen in the system picker into the app and adds it to the selection. */
public final class SingleImageRunnable implements Runnable {
    private final ImagePickerFragment fragment;
    private final Intent data;
    private final long timeout;

    public SingleImageRunnable(ImagePickerFragment fragment, Intent data, long timeout) {
        this.fragment = fragment;
        this.data = data;
        this.timeout = timeout;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessageDelayed(23, timeout);
        ImageItem item = importImage(fragment, data.getData());
        if (fragment.loadTimedOut) {
            return;
        }
        fragment.handler.removeMessages(23);
        Message.obtain(fragment.handler, 22, 1, 0, item).sendToTarget();
    }

    /** The picked image as an item whose path is its copy in the image cache, or null if it cannot be read. */
    static ImageItem importImage(ImagePickerFragment fragment, Uri uri) {
        ImageItem item = FileUtil.queryFileInfo(fragment.activity, uri);
        if (item == null) {
            return null;
        }
        File dir = new File(CacheManager.getImageCacheDir());
        dir.mkdirs();
        File target = StorageDirs.copyToDir(fragment.activity, uri, item.imageId + "_" + item.name, dir);
        if (target == null) {
            return null;
        }
        item.path = target.getAbsolutePath();
        item.oldUri = uri.toString();
        return item;
    }
}
