/*
 * Gives the callback a sorted copy of the owner's allFiles. Without storage access it also runs
 * checkSdCardPaths on the copy and appends completed history entries whose lower-cased path is not
 * in fileNameSet. Nothing happens when the callback is null, and after a Throwable only
 * Crashlytics hears of it.
 */
package app.fileindex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import app.permission.StoragePermissions;

import java.util.ArrayList;
import java.util.Iterator;

public final class LoadAllTask implements Runnable {
	public final FileIndexManager owner;
	public final ListCallback callback;

	public LoadAllTask(FileIndexManager outer, ListCallback listener) {
		this.owner = outer;
		this.callback = listener;
	}

	@Override // java.lang.Runnable
	public void run() {
		if (this.callback != null) {
			try {
				ArrayList allList = new ArrayList();
				// The copy lets the appending and sorting below leave the owner's list unchanged.
				allList.addAll(this.owner.allFiles);
				if (!StoragePermissions.hasStorageAccess(this.owner.context)) {
					this.owner.checkSdCardPaths(allList);
					Iterator iterator = AppUtil.loadHistory(this.owner.context).iterator();

					while (true) {
						PdfHistoryData history;
						// The inner loops skip history entries that are not completed, then those
						// already indexed; running out of entries sorts with type 3 and delivers.
						do {
							do {
								if (!iterator.hasNext()) {
									this.owner.changeSortType2(allList, 3);
									this.callback.onResult(allList);
									return;
								}

								history = (PdfHistoryData) iterator.next();
							} while (!history.isCompleted());
						} while (this.owner.fileNameSet.contains(history.path.toLowerCase()));

						allList.add(history);
					}
				}

				this.owner.changeSortType2(allList, 3);
				this.callback.onResult(allList);
			} catch (Throwable ex) {
				FirebaseCrashlytics.getInstance().recordException(ex);
				ex.printStackTrace();
			}

		}
	}
}
