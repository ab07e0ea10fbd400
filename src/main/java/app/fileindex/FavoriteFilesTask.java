/*
 * Builds the favourites list. It runs LoadAllTask inline to collect the PDFs the All page lists,
 * keeps those marked favourite that are not pending, sorts them with sort type 2 and hands them to
 * the callback.
 */
package app.fileindex;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.history2.PdfHistoryData;

import java.util.ArrayList;

public final class FavoriteFilesTask implements Runnable {
    public final FileIndexManager manager;
    public final ListCallback callback;

    public FavoriteFilesTask(FileIndexManager fileIndexManager, ListCallback listCallback) {
        this.manager = fileIndexManager;
        this.callback = listCallback;
    }

    @Override
    public final void run() {
        FileIndexManager manager = this.manager;
        try {
            ArrayList<PdfHistoryData> arrayList = new ArrayList<>();
            // picked from the PDFs that All lists
            ArrayList<PdfHistoryData> files = new ArrayList<>();
            new LoadAllTask(manager, files::addAll).run();
            for (int i = 0; i < files.size(); i++) {
                PdfHistoryData item = files.get(i);
                // Pending records are left out, even when they are marked favourite.
                if (!item.isPending() && item.isFavorite) {
                    arrayList.add(item);
                }
            }
            // Sorted in place before the callback sees the list.
            manager.changeSortType2(arrayList, 2);
            ListCallback listCallback = this.callback;
            // A null callback is allowed; the list is then built and dropped.
            if (listCallback != null) {
                listCallback.onResult(arrayList);
            }
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }
}
