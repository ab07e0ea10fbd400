/*
 * Loads all file records straight from storage, runs them through the owner's checkSdCardPaths and
 * filterByStoragePath, sorts them with type 3 and delivers them to the callback. The owner's
 * allFiles is neither read nor changed. After a Throwable only Crashlytics hears of it.
 */
package app.fileindex;

import app.util.AppHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.crop2.AppUtil;
import app.util2.AppUtils2;

import java.util.ArrayList;

public final class RescanTask implements Runnable {
	public final FileIndexManager owner;
	public final ListCallback callback;

	public RescanTask(FileIndexManager outer, ListCallback listener) {
		this.owner = outer;
		this.callback = listener;
	}

	@Override // java.lang.Runnable
	public void run() {
		try {
			AppUtils2.logDebug(AppHelper.decodeString("", ""));
			ArrayList list = AppUtil.loadAllFiles(this.owner.context);
			AppUtils2.logDebug(AppHelper.decodeString("", "") + list.size());
			// Sorting comes after both filters, so the callback sees the final order of what
			// remains.
			this.owner.checkSdCardPaths(list);
			this.owner.filterByStoragePath(list);
			this.owner.changeSortType2(list, 3);
			if (this.callback != null) {
				this.callback.onResult(list);
			}
		} catch (Throwable ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			ex.printStackTrace();
		}

	}
}
