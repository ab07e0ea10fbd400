/*
 * Checks the one image Uri that another app handed over in intent.getData() and reports the
 * outcome to the fragment's handler. Message 24 carries an error text, and message 22 with arg1 1
 * carries the accepted ImageItem. A delayed message 23 is queued around the decode and path lookup
 * and cancelled once a path is found. The fragment's loadTimedOut flag decides whether the result
 * is still delivered.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import java.util.Arrays;

import app.crop2.ImageItem;
import app.util.AppHelper;
import app.util2.BitmapUtil;
import app.util2.FileUtil;
import app.util2.FileUtils;

public final class SingleImageRunnable implements Runnable {
    public final ImagePickerFragment fragment;
    public final Intent intent;

    /**
     * How long, in milliseconds, message 23 waits before the handler receives it.
     */
    public final long delay;

    public SingleImageRunnable(ImagePickerFragment fragment, Intent intent, long delay) {
        this.fragment = fragment;
        this.intent = intent;

        this.delay = delay;
    }

    @Override
    public final void run() {
        ImagePickerFragment fragment = this.fragment;
        Intent intent = this.intent;
        long delay = this.delay;
        String folderName = ImagePickerFragment.ALL_FOLDER_NAME;
        if (!fragment.isActivityInvalid()) {
            ImageItem item = FileUtil.queryFileInfo(fragment.activity, intent.getData());
            // The Uri's details could not be read, so an error text goes to the handler rather
            // than a toast.
            if (item == null) {
                String error = fragment.activity.getString(2131886289);
                Message message = fragment.handler.obtainMessage(24);
                message.obj = error;
                fragment.handler.sendMessage(message);
            } else if (Arrays.asList(fragment.labels).contains(item.mimeType) && !item.isSizeInvalid()) {
                if (FileUtils.isCloudDocumentUri(intent.getData())) {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                }

                // The flag is reset before the delayed message is queued, so an earlier timeout
                // does not block this result.
                fragment.loadTimedOut = false;
                fragment.handler.sendEmptyMessageDelayed(23, delay);
                if (!fragment.isActivityInvalid() && BitmapUtil.isValidImage(fragment.requireContext(), intent.getData())) {
                    String path = FileUtils.getPathFromUri(fragment.requireContext(), intent.getData());
                    // An empty path sends nothing and leaves message 23 queued.
                    if (!TextUtils.isEmpty(path)) {
                        fragment.handler.removeMessages(23);
                        // If loadTimedOut became true while the checks ran, the item is dropped.
                        if (!fragment.loadTimedOut) {
                            item.path = path;
                            Message message = Message.obtain();
                            message.obj = item;
                            message.arg1 = 1;
                            message.what = 22;
                            fragment.handler.sendMessage(message);
                        }
                    }
                } else {
                    String error = fragment.activity.getString(2131886360) + AppHelper.decodeString("", "") + item.name;
                    Message message = fragment.handler.obtainMessage(24);
                    message.obj = error;
                    fragment.handler.sendMessage(message);
                }
            } else {
                String error = fragment.activity.getString(2131886360) + AppHelper.decodeString("", "") + item.name;
                Message message = fragment.handler.obtainMessage(24);
                message.obj = error;
                fragment.handler.sendMessage(message);
            }
        }
    }
}
