/*
 * Removes the allFiles entry whose recordId equals the given item's, calls removeFromCache for it,
 * then calls onComplete on the viewer callback if present. The callback runs whether or not a
 * match was found, but not after a Throwable, which goes to Crashlytics.
 */
package app.fileindex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity.ViewerCallbackImpl;
import listeners.ViewerCallback;

public final class RemoveItemTask implements Runnable {
	public final FileIndexManager owner;
	public final PdfHistoryData item;
	public final ViewerCallback activityCallback;

	public RemoveItemTask(FileIndexManager outer, PdfHistoryData history, ViewerCallbackImpl callback) {
		this.owner = outer;
		this.item = history;
		this.activityCallback = callback;
	}

	@Override // java.lang.Runnable
	public void run() {
		try {
			int deleteIndex = -1;

			// The loop runs to the end, so with duplicate recordIds only the last matching index
			// is removed.
			for (int i = 0; i < this.owner.allFiles.size(); ++i) {
				if (((PdfHistoryData) this.owner.allFiles.get(i)).recordId == this.item.recordId) {
					deleteIndex = i;
				}
			}

			if (deleteIndex != -1) {
				this.owner.allFiles.remove(deleteIndex);
				// removeFromCache receives the passed item, not the list's entry.
				FileIndexManager.removeFromCache(this.owner, this.item);
			}

			if (this.activityCallback != null) {
				this.activityCallback.onComplete();
			}
		} catch (Throwable ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			ex.printStackTrace();
		}

	}
}
