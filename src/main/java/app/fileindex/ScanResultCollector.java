/*
 * Collects scan results one file at a time, turning each unknown file into a new history record
 * appended to the list passed in; finish stores them, reloads the owner's index, notifies the
 * listener and calls restartParse. addFile and finish share that list, so only records added
 * before finish are stored.
 */
package app.fileindex;

import app.util.AppHelper;
import query.FileQuery;
import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import app.prefs.AnalyticsStore;
import media.scan.FileInfo;
import media.scan.ScanCallback;
import app.util2.AppUtils2;
import app.util2.FileUtil;

import java.util.ArrayList;

public final class ScanResultCollector implements ScanCallback {
	public final FileIndexManager owner;
	public final ScanListenerImpl listener;
	public final ArrayList files;

	public ScanResultCollector(FileIndexManager outer, ScanListenerImpl outer2, ArrayList list) {
		this.owner = outer;
		this.listener = outer2;
		this.files = list;
	}

	@Override // media.scan.ScanCallback
	public void addFile(FileInfo fileInfo) {
		// With no listener nothing is collected; a file is known when its lower-cased path is in
		// fileNameSet or historyNameSet.
		if (this.listener != null && !this.owner.fileNameSet.contains(fileInfo.filePath.toLowerCase()) && !this.owner.historyNameSet.contains(fileInfo.filePath.toLowerCase())) {
			try {
				PdfHistoryData info = new PdfHistoryData();
				// The name drops its extension; the other fields get fixed defaults, and
				// importImages holds the encoding of a null image list.
				info.pdfName = FileUtil.stripExtension(fileInfo.fileName);
				info.date = fileInfo.dateAdded;
				info.modifiedDate = fileInfo.lastModified;
				info.status = 2;
				info.size = fileInfo.fileSize;
				info.path = fileInfo.filePath;
				info.typeSort = 4;
				info.sortAd = 12;
				info.importImages = FileQuery.encodeImages(null);
				info.havePassword = false;
				info.extraCount = 1;
				info.password = "";
				info.isEncrypted = false;
				info.layoutMode = 1;
				info.viewMode = 0;
				info.quality = 100;
				info.isDeleted = false;
				this.files.add(info);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	@Override // media.scan.ScanCallback
	public void finish() {
		ArrayList files = this.files;

		try {
			AppUtils2.logDebug(AppHelper.decodeString("", "") + files.size() + AppHelper.decodeString("", "") + (System.currentTimeMillis() - this.owner.lastParseTime));
			if (!files.isEmpty()) {
				AppUtils2.logDebug(AppHelper.decodeString("", ""));
				AppUtil.insertFiles(this.owner.context, files);
				AppUtils2.logDebug(AppHelper.decodeString("", "") + (System.currentTimeMillis() - this.owner.lastParseTime));
				ArrayList list = AppUtil.loadFiles(this.owner.context);
				// The owner's lists are replaced only when the reload returned entries.
				if (!list.isEmpty()) {
					AppUtils2.logDebug(AppHelper.decodeString("", "") + list.size());
					this.owner.fileNameSet.clear();
					this.owner.allFiles.clear();
					this.owner.addFiles(list);
				}
			} else {
				AppUtils2.logDebug(AppHelper.decodeString("", ""));
			}

			AppUtils2.logDebug(AppHelper.decodeString("", "") + (System.currentTimeMillis() - this.owner.lastParseTime));
			if (AnalyticsStore.getInstance().firstScan) {
				// Elapsed time is logged in seconds, e.g. 2500 ms gives 2.5; firstScan is only
				// read here, not cleared.
				AppUtils2.log2("FirebaseEventHelper>>>", "scanMediaDoneEvent>>>>>timeF=" + (((System.currentTimeMillis() - this.owner.lastParseTime) * 1.0F) / 1000.0F) + " ,filesCount=" + files.size());
			}

			if (this.listener != null) {
				((ScanListenerImpl) this.listener).onScanComplete();
			}

			// An exception anywhere above skips both the listener call and restartParse.
			this.owner.restartParse();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}
}
