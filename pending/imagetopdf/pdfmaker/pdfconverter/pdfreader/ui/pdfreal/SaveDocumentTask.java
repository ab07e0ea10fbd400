/*
 * Saves the PDF open in the viewer activity and posts each UI step through runOnUiThread. When the
 * record has a nonzero extraCount and neither the core nor the activity holds unsaved changes, it
 * hands off to CameraController and stops. Otherwise it shows a message and saves. The save either
 * writes directly through the core, or writes to a temp file and copies that into the document's
 * DocFile URI. A successful save clears pendingChanges, stamps the record and the file, and
 * PostLoadRunnable always receives the outcome.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import androidx.appcompat.imgtopdf.pdfeditor.I2PDFCore;

import docfile.DeleteFileOperation;
import docfile.DocFile;
import app.fileindex.FileIndexManager;
import app.history2.PdfHistoryData;
import app.crop2.AppUtil;
import save.SaveCallback;
import app.splash.PathUtils;
import app.thumbs.DeviceUtils;
import app.thumbs.FileCache;
import app.util.AppHelper;
import app.util2.AppUtils2;
import util2.Logger;
import app.util2.TreeUriHelper;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class SaveDocumentTask implements Runnable {
    public final I2PDFViewerActivity activity;
    /**
     * A value of 2 makes run rebuild pageNumbers to cover every page; the value is also passed to
     * CameraController and PostLoadRunnable.
     */
    public final int startPage;
    public final boolean saveAs;
    /**
     * Handed to ShowMessageRunnable to choose the message shown while saving.
     */
    public final int messageType;

    public SaveDocumentTask(I2PDFViewerActivity activity, int startPage, boolean saveAs, int messageType) {
        this.activity = activity;
        this.startPage = startPage;
        this.saveAs = saveAs;
        this.messageType = messageType;
    }

    @Override
    public final void run() {
        I2PDFViewerActivity activity = this.activity;
        PdfHistoryData document = activity.document;
        if (document != null && document.extraCount != 0) {
            // Rebuilds pageNumbers as a 1-based list of all pages, so a 3-page core gives [1, 2,
            // 3].
            if (this.startPage == 2) {
                activity.pageNumbers.clear();
                for (int i5 = 0; i5 < activity.pdfCore.countPages(); i5++) {
                    activity.pageNumbers.add(Integer.valueOf(i5 + 1));
                }
            }
            I2PDFCore core = activity.pdfCore;
            // With nothing to write, saving is skipped entirely: CameraController runs on the UI
            // thread and the return prevents both the message and the save.
            if (core != null && !core.hasChanges() && !activity.pendingChanges) {
                activity.runOnUiThread(new CameraController(activity, this.saveAs, this.startPage));
                return;
            }
        }
        activity.runOnUiThread(new ShowMessageRunnable(activity, this.messageType));
        // Holds the save result and stays false when there is no document, so PostLoadRunnable
        // then receives false.
        boolean flag = false;
        try {
            if (activity.document != null) {
                // The returned instance is unused; the call comes before the reads of the static
                // FileIndexManager.storageHelper below.
                FileIndexManager.getInstance(activity);
                boolean sdRootExternal = FileIndexManager.storageHelper.isSdCardRootExternal();
                boolean underSdRoot = FileIndexManager.storageHelper.isUnderSdCardRoot(activity.document.path);
                boolean atLeastR = DeviceUtils.isAtLeastR();
                String tag = I2PDFViewerActivity.LOG_TAG;
                // The direct core save is used on Android R and later, when the SD root is
                // external, or when the document lies outside the SD root. Only an older device
                // with an internal SD root and a document under it takes the temp-file route.
                if (atLeastR || sdRootExternal || !underSdRoot) {
                    AppUtils2.log2(tag, AppHelper.decodeString("", ""));
                    PathUtils streamProvider = new PathUtils();
                    flag = activity.pdfCore.save(streamProvider);
                } else {
                    // Save into a temp file first, then copy it over the document through its DocFile
                    AppUtils2.log2(tag, AppHelper.decodeString("", ""));
                    // Looks up the document through TreeUriHelper and falls back to wrapping the
                    // plain file in a DeleteFileOperation when no match is found.
                    DocFile docFile = TreeUriHelper.findDocument(activity, activity.document.getFile(), false, false);
                    if (docFile == null) {
                        docFile = new DeleteFileOperation(activity.document.getFile());
                    }
                    File storageDir = FileCache.getStorageDir(activity, "Temp");
                    // The temp file takes the document's name inside the Temp storage directory;
                    // any leftover copy is deleted so createNewFile starts with an empty file.
                    File tempFile = new File(storageDir, activity.document.getFile().getName());
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    tempFile.createNewFile();
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(tempFile);
                        FileDescriptor fd = out.getFD();
                        if (fd != null) {
                            // Writes the PDF into the temp file's descriptor; the copy step runs
                            // only if this reports success.
                            flag = activity.pdfCore.saveToFd(fd, false, new SaveCallback(3));
                            if (flag) {
                                try {
                                    Logger.logDebug(AppHelper.decodeString("", "") + docFile.getName());
                                    OutputStream target = null;
                                    FileInputStream in = null;
                                    try {
                                        // The copy goes through the content resolver on the
                                        // DocFile URI rather than the plain file path.
                                        target = activity.getContentResolver().openOutputStream(docFile.getUri());
                                        in = new FileInputStream(tempFile);
                                        byte[] buf = new byte[1024];

                                        int len;
                                        // Copies in 1 KB chunks until read returns -1 at end of
                                        // stream.
                                        while ((len = in.read(buf)) > 0) {
                                            if (target != null) {
                                                target.write(buf, 0, len);
                                            }
                                        }
                                        // The result is true only if the target stream opened;
                                        // with a null target the bytes are read but never written.
                                        flag = target != null;

                                    } catch (Exception e) {
                                        // A copy failure turns the whole save result false, even
                                        // though the temp file was written.
                                        flag = false;
                                        Logger.logDebug(AppHelper.decodeString("", "") + e.getMessage());
                                    } finally {
                                        try {
                                            if (target != null) {
                                                target.close();
                                            }
                                            if (in != null) {
                                                in.close();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Runs in finally, so temp files are cleared whether or not the save
                            // and the copy succeeded.
                            FileCache.clearTempFiles(activity);
                            if (out != null) {
                                out.close();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception here ends run without posting PostLoadRunnable.
            e.printStackTrace();
            return;
        }

        try {
            if (flag) {
                // Clearing pendingChanges lets a later run take the early no-changes path when the
                // core also has no changes.
                activity.pendingChanges = false;
                if (activity.document != null) {
                    activity.document.modifiedDate = System.currentTimeMillis();
                    AppUtil.saveRecord(activity, activity.document);
                }

                // The file's own last-modified time is updated too, not just the stored record.
                if (activity.document.getFile().exists()) {
                    activity.document.getFile().setLastModified(System.currentTimeMillis());
                }
            }

            // Posted for both outcomes; flag tells the UI whether the save worked.
            activity.runOnUiThread(new PostLoadRunnable(this.startPage, activity, flag, this.saveAs));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
