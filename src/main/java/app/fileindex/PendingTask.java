/*
 * Gives the callback the manager's entries that are not pending and have a positive recent
 * timestamp, sorted by changeSortType2 with mode 1. The shared allFiles list is read by index
 * without being copied first. Any error is reported to Crashlytics, and the callback is then not
 * called.
 */
package app.fileindex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.history2.PdfHistoryData;

import java.util.ArrayList;

public final class PendingTask implements Runnable {
    public final FileIndexManager manager;
    public final ListCallback callback;

    public PendingTask(FileIndexManager fileIndexManager, ListCallback listCallback) {
        this.manager = fileIndexManager;
        this.callback = listCallback;
    }

    @Override
    public final void run() {
        FileIndexManager manager = this.manager;
        try {
            ArrayList<PdfHistoryData> arrayList = new ArrayList<>();
            for (int i = 0; i < manager.allFiles.size(); i++) {
                PdfHistoryData item = manager.allFiles.get(i);
                if (!item.isPending()) {
                    long recent = item.recent;
                    // only entries that have a recent timestamp are listed
                    if (recent > 0L) {
                        // Writing recent back leaves the value unchanged.
                        item.recent = recent;
                        arrayList.add(item);
                    }
                }
            }
            manager.changeSortType2(arrayList, 1);
            ListCallback listCallback = this.callback;
            // Filtering and sorting run even with no callback, and the result is then discarded.
            if (listCallback != null) {
                listCallback.onResult(arrayList);
            }
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
