/*
 * Runs a storage scan, picks out the paths the owning FileIndexManager does not know yet, turns
 * those that pass the PDF check into file records, stores them and then reloads the owner's
 * in-memory list from storage. A path counts as known when its lower-cased form is in the owner's
 * fileNameSet or historyNameSet, so both sets must hold lower-cased paths. The finally block sets
 * pendingCount to 2, notifies the owner's fileListener and calls restartParse, so the owner hears
 * the task is over even after an exception.
 */
package app.fileindex;

import app.util.AppHelper;
import app.crop2.AppUtil;
import listeners.FileListener;
import listeners.ScanObserver;
import app.prefs.AnalyticsStore;
import app.prefs.AppConfig;
import app.thumbs.FileScanner;
import app.ui.PdfOperationHelper;
import app.util2.AppUtils2;
import app.util2.FileChecks;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class FileScanTask implements Runnable {
	public final FileIndexManager owner;
	public final FileListener callback;

	public FileScanTask(FileIndexManager outer, FileListenerImpl listener) {
		this.owner = outer;
		this.callback = listener;
	}

	@Override // java.lang.Runnable
	public void run() {
		try {
			try {
				AppConfig config = AppConfig.getInstance();
				// The begin-scan flag is saved before scanning starts, so it stays set even if the
				// scan below throws.
				config.isBeginScanMedia = true;
				config.save(false);
				ArrayList files = new ArrayList();
				Set paths = FileScanner.instance.scanStorage(this.owner.context);
				AppUtils2.logDebug(AppHelper.decodeString("", "") + paths.size() + AppHelper.decodeString("", "") + (System.currentTimeMillis() - this.owner.lastParseTime));
				HashSet newPaths = new HashSet();
				Iterator pathIterator = paths.iterator();

				while (pathIterator.hasNext()) {
					String path = (String) pathIterator.next();
					// For example, "/sdcard/A.pdf" is skipped when "/sdcard/a.pdf" is already in
					// either set.
					if (!this.owner.fileNameSet.contains(path.toLowerCase()) && !this.owner.historyNameSet.contains(path.toLowerCase())) {
						newPaths.add(path);
					}
				}

				if (!newPaths.isEmpty()) {
					pathIterator = newPaths.iterator();

					while (pathIterator.hasNext()) {
						String path = (String) pathIterator.next();
						if (FileChecks.isPdfFile(path)) {
							// A failure while building one record is printed and skipped, so one
							// bad file does not stop the others.
							try {
								files.add(FileIndexManager.createFileInfo(new File(path)));
								if (this.callback != null) {
									// The observer is only read here, not notified
									ScanObserver observer = ((FileListenerImpl) this.callback).parent.outer.presenter.scanObserver;
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}
				}

				AppUtils2.logDebug(AppHelper.decodeString("", "") + files.size() + AppHelper.decodeString("", "") + (System.currentTimeMillis() - this.owner.lastParseTime));
				if (!files.isEmpty()) {
					AppUtils2.logDebug(AppHelper.decodeString("", ""));
					// After inserting, the full list is read back from storage instead of
					// appending the new records, so memory matches what was stored.
					AppUtil.insertFiles(this.owner.context, files);
					AppUtils2.logDebug(AppHelper.decodeString("", "") + (System.currentTimeMillis() - this.owner.lastParseTime));
					ArrayList list = AppUtil.loadFiles(this.owner.context);
					AppUtils2.logDebug(AppHelper.decodeString("", "") + list.size());
					// The owner's lists are cleared only when the reload returned entries, so an
					// empty reload keeps the old ones.
					if (!list.isEmpty()) {
						this.owner.fileNameSet.clear();
						this.owner.allFiles.clear();
						FileIndexManager.addFiles(this.owner, list);
					}
				}

				// The first-scan flag is cleared and saved before the report, so the timing is
				// sent once; the count sent is allFiles after the reload.
				if (AnalyticsStore.getInstance().firstScanDisk) {
					AnalyticsStore store = AnalyticsStore.getInstance();
					store.firstScanDisk = false;
					store.save();
					PdfOperationHelper.reportScanTime(System.currentTimeMillis() - this.owner.lastParseTime, this.owner.allFiles.size());
				}

				AppUtils2.logDebug(AppHelper.decodeString("", "") + (System.currentTimeMillis() - this.owner.lastParseTime));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} finally {
			this.owner.pendingCount = 2;
			if (this.owner.fileListener != null) {
				((FileListenerImpl) this.owner.fileListener).onFilesLoaded();
			}

			this.owner.restartParse();
		}

	}
}
