package app.fileindex;

import java.util.ArrayList;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;

/**
 * The PDFs the app made itself (its completed records, not those found on the device), newest first,
 * for the "created" page.
 */
public final class CreatedFilesTask implements Runnable {
	public final FileIndexManager owner;
	public final ListCallback callback;

	public CreatedFilesTask(FileIndexManager outer, ListCallback listener) {
		this.owner = outer;
		this.callback = listener;
	}

	@Override
	public void run() {
		if (this.callback != null) {
			ArrayList<PdfHistoryData> list = new ArrayList<>();
			for (PdfHistoryData history : AppUtil.loadFiles(this.owner.context)) {
				if (history.isCompleted()) {
					list.add(history);
				}
			}
			this.callback.onResult(list);
		}
	}
}
