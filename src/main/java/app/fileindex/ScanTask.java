package app.fileindex;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

import app.crop2.AppUtil;
import app.filepath.StorageDirs;
import app.history2.PdfHistoryData;
import app.scan.ScanListener;

/**
 * Finds the device's PDFs (every PDF in the media store with storage access, else the app's own
 * folder), stores the new ones, hands them to the index, starts their parse and tells the listener.
 */
public final class ScanTask implements Runnable {
    public final FileIndexManager owner;
    public final boolean hasAccess;
    public final boolean forceRefresh;

    public ScanTask(FileIndexManager owner, boolean hasAccess, boolean forceRefresh) {
        this.owner = owner;
        this.hasAccess = hasAccess;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void run() {
        ArrayList<PdfHistoryData> files = new ArrayList<>();
        try {
            if (hasAccess) {
                String[] columns = {MediaStore.Files.FileColumns.DATA};
                try (Cursor cursor = owner.context.getContentResolver().query(MediaStore.Files.getContentUri("external"), columns,
                        MediaStore.Files.FileColumns.MIME_TYPE + "=?", new String[]{"application/pdf"}, null)) {
                    while (cursor != null && cursor.moveToNext()) {
                        add(files, new File(cursor.getString(0)));
                    }
                }
            } else {
                File[] own = StorageDirs.getDir(owner.context).listFiles();
                if (own != null) {
                    for (File file : own) {
                        if (file.getName().toLowerCase().endsWith(".pdf")) {
                            add(files, file);
                        }
                    }
                }
            }
            if (forceRefresh) {
                owner.getAllFiles().clear();
                owner.getFileNameSet().clear();
            }
            // new finds are stored, then the index holds the stored device files, with their ids
            ArrayList<PdfHistoryData> fresh = new ArrayList<>();
            for (PdfHistoryData file : files) {
                String key = file.path.toLowerCase();
                if (!owner.fileNameSet.contains(key) && !owner.historyNameSet.contains(key)) {
                    fresh.add(file);
                }
            }
            if (!fresh.isEmpty()) {
                ArrayList<PdfHistoryData> stored = new ArrayList<>();
                for (PdfHistoryData known : AppUtil.loadAllFiles(owner.context)) {
                    stored.add(known);
                }
                ArrayList<String> storedPaths = new ArrayList<>();
                for (PdfHistoryData known : stored) {
                    storedPaths.add(known.path);
                }
                ArrayList<PdfHistoryData> unknown = new ArrayList<>();
                for (PdfHistoryData file : fresh) {
                    if (!storedPaths.contains(file.path)) {
                        unknown.add(file);
                    }
                }
                AppUtil.insertFiles(owner.context, unknown);
                fresh.clear();
                for (PdfHistoryData known : AppUtil.loadAllFiles(owner.context)) {
                    if (known.status == 2 && !owner.fileNameSet.contains(known.path.toLowerCase())) {
                        fresh.add(known);
                    }
                }
            }
            owner.addFiles(fresh);
            owner.restartParse();
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            owner.scanning = false;
            if (owner.mAllDataListener instanceof ScanListener) {
                ((ScanListener) owner.mAllDataListener).onScanFinished();
            }
        }
    }

    private static void add(ArrayList<PdfHistoryData> files, File file) {
        PdfHistoryData data = FileIndexManager.createFileInfo(file);
        if (data != null) {
            files.add(data);
        }
    }
}
