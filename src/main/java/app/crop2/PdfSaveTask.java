/*
 * Moves a finished PDF from a private file into the public documents folder under an "Image to
 * PDF" subfolder. It then reports to the preview screen's save listener and asks the media scanner
 * to index the result. Above API 29 the file goes through a MediaStore insert and a
 * content-resolver stream; on older levels it is written directly to the public directory. After a
 * full copy the source is deleted and the shared CacheManager's saved flag is set. The listener
 * then gets onSaved with the destination path, or onSaveFailed with a code.
 */
package app.crop2;

import app.util2.LogUtils;
import app.util2.StorageUtils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public final class PdfSaveTask implements Runnable {
    /**
     * Shared state holder; its saved flag, rather than the local copied flag, decides whether the
     * finally block reports success.
     */
    public final CacheManager exporter;
    /**
     * Stored as PreviewCallback, but the constructor only accepts the activity's SaveListener, so
     * every report casts back to that type.
     */
    public final PreviewCallback callback;
    public final Context context;
    public final File file;

    public PdfSaveTask(CacheManager cacheManager, I2PDFPreviewActivity activity, File file, I2PDFPreviewActivity.ExportTask.SaveRunner.SaveListener listener) {
        this.exporter = cacheManager;
        this.context = activity;
        this.file = file;
        this.callback = listener;
    }

    @Override
    public final void run() {
        ArrayList<String> paths = new ArrayList<>();
        PreviewCallback callback = this.callback;
        CacheManager cacheManager = this.exporter;
        Context context = this.context;
        Context applicationContext = context.getApplicationContext();
        File sourceFile = this.file;
        String name = sourceFile.getName();
        // The destination path given to the listener and the scanner. It stays null if the source
        // is missing or no output stream is opened.
        String filePath = null;
        if (sourceFile.exists()) {
            OutputStream outputStream = null;
            InputStream inputStream = null;
            boolean copied = false;
            try {
                // Above API 29 the public folder is reached through MediaStore with a relative
                // path. For example, scan.pdf lands at <documentsDirName>/Image to PDF/scan.pdf.
                if (Build.VERSION.SDK_INT > 29) {
                    ContentResolver contentResolver = applicationContext.getContentResolver();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_display_name", name);
                    contentValues.put("mime_type", "application/pdf");
                    contentValues.put("relative_path", CacheManager.documentsDirName + File.separator + "Image to PDF");
                    Uri uri;
                    if (TextUtils.equals("application/pdf", "application/pdf")) {
                        uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
                    } else {
                        uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                    // A null insert result leaves outputStream null, so no copy happens and copied
                    // stays false.
                    if (uri != null) {
                        outputStream = contentResolver.openOutputStream(uri);
                        // The path built from getPublicImageDir, not the content URI, is what
                        // onSaved and the scanner receive.
                        filePath = name.isEmpty() ? CacheManager.getPublicImageDir() + sourceFile.getName() : CacheManager.getPublicImageDir() + name;
                    }
                } else {
                    String dirPath = Environment.getExternalStoragePublicDirectory(CacheManager.documentsDirName).toString() + File.separator + "Image to PDF";
                    File outputDir = new File(dirPath);
                    // If the folder can't be created, the FileOutputStream below throws
                    // FileNotFoundException. That is a subclass rather than exactly IOException,
                    // so the failure path reports code 2.
                    if (!outputDir.exists()) {
                        outputDir.mkdirs();
                    }
                    File target;
                    if (name.isEmpty()) {
                        target = new File(dirPath, sourceFile.getName());
                    } else {
                        target = new File(dirPath, name);
                    }
                    outputStream = new FileOutputStream(target);
                    filePath = target.getAbsolutePath();
                }
                if (outputStream != null) {
                    inputStream = new FileInputStream(sourceFile);
                    // Copies in 1 KB chunks until read returns -1 at end of stream. For example, a
                    // 2500-byte file takes three writes of 1024, 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read <= 0) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    LogUtils.logDebug("pdfResManager====saveToPublicDir==333=file.name=" + sourceFile.getName());
                    LogUtils.logDebug("pdfResManager====saveToPublicDir==444=file.length=" + sourceFile.length());
                    // The source is deleted only after the whole copy, which makes this a move; a
                    // failure earlier leaves the source in place.
                    if (sourceFile.exists()) {
                        sourceFile.delete();
                    }
                    cacheManager.saved = true;
                    copied = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.logDebug("pdfResManager====saveToPublicDir==Exception=" + e.getMessage());
                // Code 1 needs both low storage and an exception of exactly IOException, not a
                // subclass; in that case the partial output is removed. Every other exception
                // reports code 2. If filePath is still null, new File throws and the inner catch
                // absorbs it.
                if (StorageUtils.hasLowStorage(applicationContext) && e.getClass() == IOException.class) {
                    try {
                        File partialFile = new File(filePath);
                        if (partialFile.exists()) {
                            partialFile.delete();
                        }
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    ((I2PDFPreviewActivity.ExportTask.SaveRunner.SaveListener) callback).onSaveFailed(e, 1);
                } else {
                    ((I2PDFPreviewActivity.ExportTask.SaveRunner.SaveListener) callback).onSaveFailed(e, 2);
                }
                e.getMessage();
            } catch (OutOfMemoryError e) {
                // Memory errors and other throwables are wrapped in an Exception that carries only
                // the message, and are reported with code 2.
                e.printStackTrace();
                ((I2PDFPreviewActivity.ExportTask.SaveRunner.SaveListener) callback).onSaveFailed(new Exception(e.getMessage()), 2);
                e.getMessage();
                e.getMessage();
            } catch (Throwable th) {
                th.printStackTrace();
                ((I2PDFPreviewActivity.ExportTask.SaveRunner.SaveListener) callback).onSaveFailed(new Exception(th.getMessage()), 2);
                th.getMessage();
            } finally {
                // Streams are closed before onSaved, so the destination is complete when the
                // listener reads it. onSaved fires whenever the shared saved flag is true.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    if (cacheManager.saved) {
                        LogUtils.logDebug("pdfResManager==finally==length=" + new File(filePath).length());
                        ((I2PDFPreviewActivity.ExportTask.SaveRunner.SaveListener) callback).onSaved(filePath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only a completed copy is reported to the media scanner
            if (!copied) {
                filePath = null;
            }
        }
        LogUtils.logDebug("pdfResManager===saveSinglePdfFileToDocument==filePath=" + filePath);
        // At most one path reaches the scanner, passed with no MIME type and no completion
        // callback.
        if (!TextUtils.isEmpty(filePath)) {
            paths.add(filePath);
        }
        if (!paths.isEmpty()) {
            int size = paths.size();
            String[] pathArray = new String[size];
            for (int i = 0; i < size; i++) {
                pathArray[i] = paths.get(i);
            }
            MediaScannerConnection.scanFile(context, pathArray, null, null);
        }
    }
}
