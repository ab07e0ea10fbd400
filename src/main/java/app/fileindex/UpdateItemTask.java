/*
 * Passes each allFiles entry with the same recordId as the given item, together with the item, to
 * copyHistory, then keeps the item as the owner's lastFile when it is not pending or as
 * currentFile when it is. A Throwable goes to Crashlytics.
 */
package app.fileindex;

import analytics.AnalyticsLogger;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.history2.PdfHistoryData;
import listeners.ViewerCallback;

public final class UpdateItemTask implements Runnable {
	public final FileIndexManager owner;
	public final PdfHistoryData item;
	public final ViewerCallback activityCallback;

	public UpdateItemTask(FileIndexManager outer, PdfHistoryData history) {
		this.owner = outer;
		this.item = history;
		this.activityCallback = (ViewerCallback) null;
	}

	@Override // java.lang.Runnable
	public void run() {
		try {
			for (int i = 0; i < this.owner.allFiles.size(); ++i) {
				PdfHistoryData tempHistory = (PdfHistoryData) this.owner.allFiles.get(i);
				// Null entries are skipped, and every matching entry is handled, not just the
				// first.
				if (tempHistory != null && tempHistory.recordId == this.item.recordId) {
					AnalyticsLogger.copyHistory(tempHistory, this.item);
				}
			}

			if (this.activityCallback != null) {
				this.activityCallback.onComplete();
			}

			// The item replaces lastFile only when none is held or the ids match, e.g. lastFile
			// with id 5 and item with id 7 leaves lastFile unchanged; currentFile follows the same
			// rule.
			if (!this.item.isPending()) {
				if (this.owner.lastFile == null || this.owner.lastFile.recordId == this.item.recordId) {
					this.owner.lastFile = this.item;
				}
			} else if (this.owner.currentFile == null || this.owner.currentFile.recordId == this.item.recordId) {
				this.owner.currentFile = this.item;
			}
		} catch (Throwable ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			ex.printStackTrace();
		}

	}
}
