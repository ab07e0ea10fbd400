/*
 * Runnable that hands a sorted snapshot of the manager's file list to a callback. It copies
 * allFiles into a new list before calling changeSortType2 with mode 3, so the sort never reorders
 * the shared list, and then delivers the copy through onResult.
 */
package app.fileindex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.history2.PdfHistoryData;

import java.util.ArrayList;

public final class SnapshotTask implements Runnable {
    public final FileIndexManager manager;
    public final ListCallback callback;

    public SnapshotTask(FileIndexManager fileIndexManager, ListCallback listCallback) {
        this.manager = fileIndexManager;
        this.callback = listCallback;
    }

    @Override
    public final void run() {
        FileIndexManager manager = this.manager;
        ListCallback listCallback = this.callback;
        // With no callback nothing is built. Any failure, including one thrown inside onResult, is
        // reported to Crashlytics rather than escaping the worker thread.
        if (listCallback != null) {
            try {
                ArrayList<PdfHistoryData> arrayList = new ArrayList<>();
                arrayList.addAll(manager.allFiles);
                manager.changeSortType2(arrayList, 3);
                listCallback.onResult(arrayList);
            } catch (Throwable e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                e.printStackTrace();
            }
        }
    }
}
