package app.fileindex;

import java.util.ArrayList;

import app.history2.PdfHistoryData;

/**
 * The PDFs marked as favourites, the latest marked first, for the "favourite" page.
 */
public final class FavoriteFilesTask implements Runnable {
	public final FileIndexManager owner;
	public final ListCallback callback;

	public FavoriteFilesTask(FileIndexManager outer, ListCallback listener) {
		this.owner = outer;
		this.callback = listener;
	}

	@Override
	public void run() {
		if (this.callback != null) {
			ArrayList<PdfHistoryData> list = new ArrayList<>();
			for (PdfHistoryData data : new ArrayList<>(this.owner.allFiles)) {
				if (data.isFavorite) {
					list.add(data);
				}
			}
			list.sort((a, b) -> Long.compare(b.favoriteTime, a.favoriteTime));
			this.callback.onResult(list);
		}
	}
}
