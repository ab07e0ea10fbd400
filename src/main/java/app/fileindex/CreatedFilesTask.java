package app.fileindex;

import java.util.ArrayList;

import app.crop2.AppUtil;

/**
 * The PDFs the app made itself (its finished records), newest first, for the "created" page.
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
			ArrayList list = AppUtil.loadFiles(this.owner.context);
			this.callback.onResult(list);
		}
	}
}
