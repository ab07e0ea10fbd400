/*
 * Runs once tempOutputFile holds a finished result and puts its bytes at the source file's path,
 * then reports back through the helper's Handler. It first tries a direct overwrite. If the source
 * is not writable or that copy throws, it looks up a DocumentFile for the same path through
 * TreeUriHelper and streams the temp file into it via the ContentResolver. Any failure ends in
 * helper.onError with no result runnables posted. On success it clears temp files and posts two
 * runnables in order.
 */
package gartaren.tasks;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;

import app.compat.MainRunnable;
import app.crop2.CacheManager;
import app.fileindex.FileIndexManager;
import app.thumbs.FileCache;
import app.util2.LogUtils;
import app.util2.TreeUriHelper;


import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;

import runnables.ToggleTask;

import androidx.documentfile.provider.DocumentFile;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;

/**
 * Copies the temp output file back over the source file, falling back
 * to a document-file copy when the source cannot be written directly.
 */
public final class FileCopyTask implements Runnable {
    public final EnAndDecryptionHelper helper;
    public final boolean notifyResult;

    public FileCopyTask(EnAndDecryptionHelper helper, boolean notifyResult) {
        this.helper = helper;
        this.notifyResult = notifyResult;
    }

    @Override
    public void run() {
        // Because of the file I/O and sleeps, run blocks its thread for the copy plus up to two
        // extra seconds.
        try {
            long startTs = System.currentTimeMillis();
            LogUtils.logDebug("EncryptionAndDecryptionHelper>>> copy start");

            try {
                boolean copied;
                try {
                    // copied records whether the direct path worked; it stays false when the
                    // source is not writable, which sends control to the fallback.
                    copied = false;
                    if (helper.sourceFile.canWrite()) {
                        LogUtils.logDebug(
                                "EncryptionAndDecryptionHelper>>> originFile.canWrite() = true");
                        // Overwrites the source in one call with an 8192-byte buffer; the true
                        // argument allows replacing the existing file.
                        kotlin.io.FilesKt.copyTo(helper.tempOutputFile, helper.sourceFile, true, 8192);
                        copied = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.logDebug(
                            "EncryptionAndDecryptionHelper>>> FilesKt.copyTo>>>e.msg = "
                                    + e.getMessage());
                    copied = false;
                }

                if (!copied) {
                    FileIndexManager fileIndexManager =
                            FileIndexManager.getInstance(helper.context);
                    // storageHelper comes from a static field and may be null, in which case the
                    // tree lookup here is skipped.
                    TreeUriHelper storageHelper = FileIndexManager.storageHelper;

                    DocumentFile originDocFile = null;
                    if (storageHelper != null) {
                        originDocFile = TreeUriHelper.findDocument(
                                helper.context, helper.sourceFile, false, false);
                        LogUtils.logDebug(
                                "EncryptionAndDecryptionHelper>>>111 documentFile = null:"
                                        + (originDocFile == null));
                    }
                    // Without a tree document, a plain file-backed DocumentFile still supplies the
                    // MIME type read next.
                    if (originDocFile == null) {
                        originDocFile = DocumentFile.fromFile(helper.sourceFile);
                    }

                    LogUtils.logDebug(
                            "EncryptionAndDecryptionHelper>>>222 documentFile = null:false");

                    String mimeType = originDocFile.getType();
                    // The document is written over in place below, so it stays until its
                    // replacement is in.
                    LogUtils.logDebug("EncryptionAndDecryptionHelper>>>fileType:" + mimeType);

                    // Scans the source path, then waits one second before the second lookup; a
                    // failure here only prints its trace and does not stop the copy.
                    try {
                        CacheManager cacheManager = CacheManager.getInstance();
                        String[] paths = { helper.sourceFile.getAbsolutePath() };
                        cacheManager.getClass();
                        CacheManager.scanFiles(helper.context, paths);
                        Thread.sleep(1000);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    // Names the same path as sourceFile, rebuilt from its parent and name.
                    File targetFile = new File(
                            helper.sourceFile.getParent(),
                            helper.sourceFile.getName());

                    // getClass throws NullPointerException when storageHelper is null, and the
                    // outer catch turns that into onError.
                    storageHelper.getClass();
                    DocumentFile copyDocFile = TreeUriHelper.findDocument(
                            helper.context, targetFile, false, true);

                    LogUtils.logDebug(
                            "EncryptionAndDecryptionHelper>>>documentFile2 = null:"
                                    + (copyDocFile == null));

                    // A document that is found but does not exist is first created with the
                    // source's MIME type and name; the stream below still opens copyDocFile's own
                    // URI.
                    if (copyDocFile != null && !copyDocFile.exists()) {
                        copyDocFile.createFile(mimeType, targetFile.getName());
                    }

                    // With no document at all there is nowhere to write, so the fallback fails.
                    if (copyDocFile == null) {
                        throw new Exception("copy file error");
                    }

                    LogUtils.logDebug("EncryptionAndDecryptionHelper>>>documentFile.exists():"
                            + originDocFile.exists());
                    LogUtils.logDebug(
                            "EncryptionAndDecryptionHelper>>>documentFileCopy.exists():"
                                    + copyDocFile.exists());

                    OutputStream out = null;
                    FileInputStream in = null;
                    try {
                        Uri outUri = copyDocFile.getUri();
                        ContentResolver cr = helper.context.getContentResolver();
                        out = cr.openOutputStream(outUri);
                        in = new FileInputStream(helper.tempOutputFile);
                        // Copies in 1024-byte chunks until read returns a count of zero or less,
                        // which ends the loop at end of file.
                        byte[] buf = new byte[1024];
                        while (true) {
                            int len = in.read(buf);
                            if (len <= 0) break;
                            if (out != null) out.write(buf, 0, len);
                        }
                    } catch (Exception e3) {
                        LogUtils.logDebug(
                                "EncryptionAndDecryptionHelper>>>e22:" + e3.getMessage());
                        // The specific cause has just been logged; onError receives a generic
                        // message instead.
                        throw new Exception("copy file error");
                    } finally {
                        // Closing happens in finally, and an exception from close reaches the
                        // outer catch.
                        if (out != null) out.close();
                        if (in != null) in.close();
                    }
                }
            } catch (Exception e4) {
                // Every copy failure, direct or fallback, ends here: it is logged, passed to
                // onError, and run returns before clearing temp files or posting results.
                LogUtils.logDebug(
                        "EncryptionAndDecryptionHelper>>> e.getMessage:"
                                + e4.getMessage());
                LogUtils.logException(
                        "EncryptionAndDecryptionHelper>>>password copy error1", e4);
                helper.onError(e4);
                return;
            }

            LogUtils.logDebug("EncryptionAndDecryptionHelper>>>copy end : "
                    + (System.currentTimeMillis() - startTs));
            // Runs only after a successful copy.
            FileCache.clearTempFiles(helper.context);

        } catch (Exception e5) {
            // Catches what escapes the inner handler, such as a failure while logging or clearing
            // temp files.
            LogUtils.logException(
                    "EncryptionAndDecryptionHelper>>>password copy error2", e5);
            helper.onError(e5);
            return;
        }

        Handler mainHandler = helper.mainHandler;
        try {
            // Posted before the toggle task, so the Handler runs it first.
            mainHandler.post(new MainRunnable(this, 2));

            // In reset mode this thread waits a second between the two posts, which delays the
            // second runnable.
            if (helper.resetMode) {
                try { Thread.sleep(1000); } catch (Exception e6) {}
            }

            // Carries notifyResult on to ToggleTask as its flag.
            mainHandler.post(new ToggleTask(this, notifyResult, 1));
        } catch (Exception e7) {
            LogUtils.logException(
                    "EncryptionAndDecryptionHelper>>>password copy error2", e7);
            helper.onError(e7);
        }
    }
}
