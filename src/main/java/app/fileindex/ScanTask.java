package app.fileindex;

import java.io.File;
import java.util.ArrayList;

import app.crop2.AppUtil;
import app.filepath.StorageDirs;
import app.history2.PdfHistoryData;
import app.scan.ScanListener;
import media.scan.MediaScanTask;
import media.scan.ScanManager;

/**
 * Finds the device's PDFs: with storage access every PDF in the media store (MediaScanTask), else
 * those of the app's own folder, which are stored if new, handed to the index and parsed; then the
 * listener is told.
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
        owner.lastParseTime = System.currentTimeMillis();
        if (hasAccess) {
            if (forceRefresh) {
                owner.getAllFiles().clear();
                owner.getFileNameSet().clear();
            }
            // the index starts from what is stored, so the media scan stores only PDFs new to it
            owner.getAllFiles().clear();
            owner.addFiles(AppUtil.loadFiles(owner.context));
            // every PDF of the media store, through the media scan, whose end tells the listener
            ScanManager manager = ScanManager.getInstance();
            manager.callback = new ScanResultCollector(owner, new ScanListenerImpl(owner), new ArrayList());
            ScanManager.running = true;
            new MediaScanTask(manager, owner.context).run();
            return;
        }
        ArrayList<PdfHistoryData> files = new ArrayList<>();
        try {
            File[] own = StorageDirs.getDir(owner.context).listFiles();
            if (own != null) {
                for (File file : own) {
                    if (file.getName().toLowerCase().endsWith(".pdf")) {
                        add(files, file);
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
