/*
 * Removes from allFiles each entry whose recordId matches any item in the given list, and then
 * posts a FileStateUpdate carrying that list on the default EventBus. The post sits in finally, so
 * subscribers are told even when removal throws.
 */
package app.fileindex;

import org.greenrobot.eventbus.EventBus;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import events.FileStateUpdate;
import app.history2.PdfHistoryData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RemoveItemsTask implements Runnable {
	public final FileIndexManager owner;
	public final List items;

	public RemoveItemsTask(FileIndexManager outer, List hi) {
		this.owner = outer;
		this.items = hi;
	}

	@Override // java.lang.Runnable
	public void run() {
		try {
			ArrayList deleteList = new ArrayList();

			// Matches are gathered first and removed after the loop, since removing by index while
			// iterating would shift later entries and skip some. Each entry is checked against
			// every item.
			for (int i = 0; i < this.owner.allFiles.size(); ++i) {
				PdfHistoryData history = (PdfHistoryData) this.owner.allFiles.get(i);
				Iterator iterator = this.items.iterator();

				while (iterator.hasNext()) {
					PdfHistoryData item = (PdfHistoryData) iterator.next();
					if (item.recordId == history.recordId) {
						deleteList.add(history);
						FileIndexManager.removeFromCache(this.owner, history);
					}
				}
			}

			// removeAll drops the gathered matches in one pass.
			this.owner.allFiles.removeAll(deleteList);
			deleteList.clear();
		} catch (Throwable ex) {
			FirebaseCrashlytics.getInstance().recordException(ex);
			ex.printStackTrace();
		} finally {
			EventBus.getDefault().post(new FileStateUpdate(this.items));
		}
	}
}
