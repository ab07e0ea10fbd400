/*
 * Loads every history record from storage, not from allFiles, and fills in each one's image count,
 * a size when none is stored and a preview path from its first image. The list is then sorted with
 * type 4 and handed to the callback. Any Throwable goes to Crashlytics, and the callback is then
 * not called.
 */
package app.fileindex;

import android.text.TextUtils;

import app.util.AppHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import query.FileQuery;
import app.crop2.AppUtil;
import app.crop2.ImageItem;
import app.history2.PdfHistoryData;
import app.util2.AppUtils2;
import app.util2.FileActionHelper;
import app.util2.LogUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LoadItemsTask implements Runnable {
	public final FileIndexManager owner;
	public final ListCallback callback;

	public LoadItemsTask(FileIndexManager outer, ListCallback listener) {
		this.owner = outer;
		this.callback = listener;
	}

	@Override // java.lang.Runnable
	public void run() {
		try {
			long tp = System.currentTimeMillis();
			ArrayList files = AppUtil.loadHistory(this.owner.context);

			for (Iterator fileIterator = files.iterator(); fileIterator.hasNext(); ) {
				PdfHistoryData file = (PdfHistoryData) fileIterator.next();
				List images = FileQuery.decodeImages(file.importImages);
				// The count is whatever decodeImages returns from the stored importImages text.
				file.imageCount = images.size();
				// A stored positive size is kept; only zero or negative sizes are replaced by the
				// images' total.
				if (file.size <= 0L) {
					file.size = FileActionHelper.totalSize(images);
				}

				if (images.size() > 0) {
					String pagePath = ((ImageItem) images.get(0)).path;
					String endPath = ((ImageItem) images.get(0)).endPath;
					// endPath is used only when non-empty and the file exists; if it points to a
					// deleted file, extraText gets path. Records with no images keep their
					// extraText.
					if (!TextUtils.isEmpty(endPath) && (new File(endPath)).exists()) {
						pagePath = endPath;
					}

					file.extraText = pagePath;
				}
			}

			AppUtils2.logDebug(AppHelper.decodeString("", "") + files.size());
			this.owner.changeSortType2(files, 4);
			LogUtils.logError(AppHelper.decodeString("", "") + (System.currentTimeMillis() - tp));
			if (this.callback != null) {
				this.callback.onResult(files);
			}

			LogUtils.logError(AppHelper.decodeString("", "") + (System.currentTimeMillis() - tp));
		} catch (Throwable ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			ex.printStackTrace();
		}

	}
}
