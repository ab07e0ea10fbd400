/*
 * Hands the callback a sorted copy of allFiles that keeps only completed or selected entries
 * without a password; the owner's list is left unchanged.
 */
package app.fileindex;

import app.history2.PdfHistoryData;

import java.util.ArrayList;
import java.util.ListIterator;

public final class RemoveSelectedTask implements Runnable {
	public final FileIndexManager owner;
	public final ListCallback callback;

	public RemoveSelectedTask(FileIndexManager outer, ListCallback listener) {
		this.owner = outer;
		this.callback = listener;
	}

	@Override // java.lang.Runnable
	public void run() {
		ArrayList list = new ArrayList();
		list.addAll(this.owner.allFiles);
		ListIterator iterator = list.listIterator();

		while (true) {
			while (iterator.hasNext()) {
				PdfHistoryData temp = (PdfHistoryData) iterator.next();
				// Completed with a password is removed; not completed but selected without a
				// password is kept; neither completed nor selected is removed whatever the
				// password.
				if (temp.isCompleted()) {
					if (temp.havePassword) {
						iterator.remove();
					}
				} else if (temp.isSelected) {
					if (temp.havePassword) {
						iterator.remove();
					}
				} else {
					iterator.remove();
				}
			}

			// With a null callback the filtered, sorted list is discarded.
			this.owner.changeSortType2(list, 3);
			if (this.callback != null) {
				this.callback.onResult(list);
			}

			return;
		}
	}
}
