/*
 * Moves a finished file from a cache location into a target folder on a worker thread and reports
 * the outcome through the preview screen's save callback. run copies the bytes under the same file
 * name, deletes the source on success and marks the shared CacheManager as saved. It then always
 * closes both streams and asks the media scanner to index both paths. onSaved is called only while
 * the shared saved flag is set.
 */
package app.crop2;

import app.util2.LogUtils;
import app.util2.StorageUtils;

import android.content.Context;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity.SaveHandler.SaveJob.SaveCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class SaveFileTask implements Runnable {

    public final File sourceFile;
    public final Context context;
    /**
     * Holds a SaveCallback, which must be a subtype of PreviewCallback for the constructor to
     * compile; run casts it back to reach onSaved and onSaveFailed.
     */
    public final PreviewCallback callback;
    public final CacheManager cacheManager;
    public final String targetDirPath;

    public SaveFileTask(CacheManager manager, String targetDir, File file, I2PDFPreviewActivity activity,
            SaveCallback callback) {
        cacheManager = manager;
        targetDirPath = targetDir;
        sourceFile = file;
        this.context = activity;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        PreviewCallback callback = this.callback;
        CacheManager cacheManager = this.cacheManager;
        File sourceFile = this.sourceFile;
        try {
            File targetDir = new File(targetDirPath);
            if (!targetDir.exists()) {
                targetDir.mkdirs();
            }
            String absolutePath = null;
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                File destFile = new File(targetDir, sourceFile.getName());
                fos = new FileOutputStream(destFile);
                absolutePath = destFile.getAbsolutePath();
                fis = new FileInputStream(sourceFile);

                byte[] buffer = new byte[1024];
                while (true) {
                    int bytesRead = fis.read(buffer);
                    if (bytesRead <= 0) {
                        break;
                    }
                    fos.write(buffer, 0, bytesRead);
                }

                cacheManager.saved = true;

                StringBuilder logMsg = new StringBuilder();
                logMsg.append("pdfResManager====saveToPublicDir==333=file.name=")
                        .append(sourceFile.getName());
                LogUtils.logDebug(logMsg.toString());

                logMsg = new StringBuilder().append("pdfResManager====saveToPublicDir==444=file.length=")
                        .append(sourceFile.length());
                LogUtils.logDebug(logMsg.toString());

                // The source is deleted only after every byte was written, so a failed copy keeps
                // the original.
                if (sourceFile.exists()) {
                    sourceFile.delete();
                }
            } catch (Exception ex) {
                ex.printStackTrace();

                // Code 1 is sent only for an exception of exactly IOException while storage is
                // low, and the partial copy is deleted. Subclasses such as FileNotFoundException
                // and every other error give code 2 and keep whatever was written.
                if (StorageUtils.hasLowStorage(context) && ex.getClass() == IOException.class) {
                    // remove the incomplete copy
                    try {
                        // If the output stream could not be created, absolutePath is still null,
                        // so this constructor throws and the catch below only logs it before code
                        // 1 is sent.
                        File f = new File(absolutePath);
                        if (f.exists()) {
                            f.delete();
                        }
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                    ((SaveCallback) callback).onSaveFailed(ex, 1);
                } else {
                    ((SaveCallback) callback).onSaveFailed(ex, 2);
                }
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Both paths are scanned whether or not the copy succeeded; absolutePath is null
                // when the destination stream was never opened.
                String[] paths = {absolutePath, sourceFile.getAbsolutePath()};

                CacheManager.scanFiles(context, paths);

                if (cacheManager.saved && callback != null) {
                    ((SaveCallback) callback).onSaved(absolutePath);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
