/*
 * Imports the images the user picked several at a time from another app. Each entry of the
 * intent's ClipData is checked on its own, and progress is posted to the UI thread once per entry.
 * The accepted images then go to the fragment's handler as one message. The fragment's
 * isActivityInvalid, multiPickPending and loadTimedOut state decide whether the loop goes on and
 * whether the batch is delivered at all.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import androidx.fragment.app.FragmentActivity;
import app.crop2.ImageItem;
import app.util.AppHelper;
import app.util2.BackgroundExecutor;
import app.util2.BitmapUtil;
import app.util2.FileUtil;
import app.util2.FileUtils;
import app.util2.ToastUtils;
import gartaren.tasks.UiActionTask;

public final class ClipDataRunnable implements Runnable {
    public final ImagePickerFragment fragment;
    /**
     * The number of ClipData entries to read; the loop takes indexes 0 to count - 1, so it must
     * not exceed the clip's item count.
     */
    public final int count;
    public final Intent intent;

    public ClipDataRunnable(ImagePickerFragment fragment, int count, Intent intent) {
        this.fragment = fragment;
        this.count = count;
        this.intent = intent;
    }

    @Override
    public final void run() {
        ImagePickerFragment fragment = this.fragment;
        int count = this.count;
        Intent intent = this.intent;
        String folderName = ImagePickerFragment.ALL_FOLDER_NAME;

        // Any exception is printed and ends the run before the batch is sent.
        try {
            ArrayList items = new ArrayList();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");

            for (int index = 0; index < count; ++index) {
                // Checked before each entry, so a closed screen or a newer pick stops the work
                // early. If the loading dialog exists, a UiActionTask is posted to the UI thread
                // for it. Images gathered so far can still be sent below, as long as loadTimedOut
                // and multiPickPending are false.
                if (fragment.isActivityInvalid() || fragment.multiPickPending) {
                    if (fragment.loadingDialog != null) {
                        fragment.activity.runOnUiThread(new UiActionTask(fragment, 6));
                    }
                    break;
                }

                int position = index + 1;
                // position counts from one, so the first entry already shows progress: with count
                // 4, index 0 gives 1 / 4 * 100 = 25 and the last entry gives 100.
                int percent = (int) ((float) position * 1.0F / (float) count * 100.0F);
                fragment.activity.runOnUiThread(new UpdateProgressTask(fragment, percent, index, count));
                ClipData.Item clipItem = intent.getClipData().getItemAt(index);
                // A null entry is reported with an error toast and skipped, and the loop moves on.
                if (clipItem == null) {
                    FragmentActivity activity = fragment.activity;
                    ToastUtils.showErrorToastOnUi(activity, activity.getString(2131886289));
                } else {
                    Uri uri = clipItem.getUri();
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    Objects.toString(uri);
                    ImageItem item = FileUtil.queryFileInfo(fragment.activity, uri);
                    // A null result means the Uri's details could not be read; the entry is
                    // reported and skipped.
                    if (item == null) {
                        Context context = fragment.activity;
                        ToastUtils.showErrorToast(context, context.getString(2131886289), false);
                    } else {
                        boolean validImage = BitmapUtil.isValidImage(fragment.requireContext(), uri);
                        String path = FileUtils.getPathFromUri(fragment.activity, uri);
                        // An image is kept only when its MIME type is one of fragment.labels, its
                        // size is non-zero, a file path was resolved and BitmapUtil accepts it.
                        // Otherwise a toast names the file.
                        if (Arrays.asList(fragment.labels).contains(item.mimeType) && item.size != 0L && !TextUtils.isEmpty(path) && validImage) {
                            if (FileUtils.isCloudDocumentUri(uri)) {
                                AppHelper.decodeString("", "");
                                AppHelper.decodeString("", "");
                            }

                            // The resolved path is stored on the item before it joins the batch.
                            item.path = path;
                            items.add(item);
                        } else {
                            ToastUtils.showErrorToast(fragment.activity, fragment.activity.getString(2131886360) + AppHelper.decodeString("", "") + item.name, false);
                        }
                    }
                }
            }

            // Nothing is delivered once loading timed out or another pick is pending. Otherwise
            // the queued message 23 is cancelled first, so it does not reach the handler after the
            // batch.
            if (!fragment.loadTimedOut && !fragment.multiPickPending) {
                fragment.handler.removeMessages(23);
                // An empty batch sends no message. what 22 with arg1 2 carries a list of
                // ImageItem; the single-image path sends arg1 1 with one item instead.
                if (!items.isEmpty()) {
                    Message message = Message.obtain();
                    message.obj = items;
                    message.arg1 = 2;
                    message.what = 22;
                    fragment.handler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
