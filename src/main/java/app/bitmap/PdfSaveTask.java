/*
 * Writes the collected pages out as a PDF. Each PDPage in the map is appended to the callback's
 * document, which is encrypted when a password is set and saved to outputDir/fileName.pdf. The
 * finally block closes the document on every path and reports the outcome to the listener. An
 * empty map is reported as success with a null file, and the file handling is skipped.
 */
package app.bitmap;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import app.util2.LogUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.imgtopdf.pdfeditor.TransportBridge;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import progress.LoadProgressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Security;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class PdfSaveTask implements Runnable {

    public final ConvertCallback callback;
    public final ConcurrentHashMap pages;

    public PdfSaveTask(ConvertCallback callback, ConcurrentHashMap pages) {
        this.callback = callback;
        this.pages = pages;
    }

    @Override
    public final void run() {
        ConcurrentHashMap hashMap0 = this.pages;
        ConvertCallback item = this.callback;
        // Stays true unless a failure was reported to the listener
        boolean isSuccess = true;
        // Set when the empty-map result has already been reported to the listener
        boolean isReported = false;
        try {
            LogUtils.logDebug("0714>>>>>>>>>>>>>>>>>>>>>>>hashMap.size()=" + hashMap0.size());
            // isReported stops finally from reporting a second time; finally still closes the
            // document.
            if (hashMap0.size() == 0) {
                LoadProgressListener loadProgressListener = item.listener;
                if (loadProgressListener != null) {
                    loadProgressListener.onSuccess(null);
                }
                isReported = true;
                return;
            }
            LogUtils.logDebug("run(PdfConvertManager.java:261)====addPageStart====" + hashMap0.size());
            Iterator iterator = ((AbstractMap) hashMap0).keySet().iterator();

            while (iterator.hasNext()) {
                // Keys are Integers; each mapped page is appended to the shared document in the
                // key set's iteration order.
                Integer i = (Integer) iterator.next();
                PDPage simple = (PDPage) hashMap0.get(i.intValue());
                item.options.addPage(simple);
            }

            LogUtils.logDebug("run(PdfConvertManager.java:261)====addPageFinish====" + hashMap0.size());
            PDDocument resultOptions = item.options;
            String password = item.password;
            String filename = item.fileName;
            String outputFilePath = item.outputDir;
            // TextUtils.isEmpty treats both null and "" as no password, in which case the document
            // is saved unencrypted.
            boolean isUnlockNeeded = !TextUtils.isEmpty(password);
            if (isUnlockNeeded) {
                // Same password is used as owner and user password
                AccessPermission ap = new AccessPermission();
                // Printing is turned off unless the permission object is read-only.
                if (!ap.isReadOnly()) {
                    ap.setCanPrint(false);
                }

                StandardProtectionPolicy npd = new StandardProtectionPolicy(password, password, ap);
                // Uses a 128-bit key; the BouncyCastle provider is registered before protect.
                npd.setEncryptionKeyLength(128);
                npd.setPermissions(ap);
                Security.addProvider(new BouncyCastleProvider());
                resultOptions.protect(npd);
            }

            File outputFile = new File(outputFilePath);
            if (!outputFile.exists()) {
                outputFile.mkdirs();
            }

            String destinationFileName = filename + ".pdf";
            File file2 = new File(outputFile, destinationFileName);
            // Creates an empty file if it is absent; the stream below then writes the saved
            // document into it.
            file2.createNewFile();
            LogUtils.logDebug("run(PdfConvertManager.java:75)======file2.length=" + file2.length());
            LogUtils.logDebug("run(PdfConvertManager.java:261)====save====");
            FileOutputStream fos = new FileOutputStream(file2);
            LogUtils.logDebug("run(PdfConvertManager.java:261)====save2====");
            resultOptions.save(fos);
        } catch (Throwable e) {
            e.printStackTrace();
            Context context = item.context;
            e.getMessage();
            LoadProgressListener loadProgressListener = item.listener;
            if (loadProgressListener != null) {
                loadProgressListener.onError(e);
                isSuccess = false;
            }
        } finally {
            // A failure while closing is printed and swallowed, so it cannot replace the outcome
            // already decided.
            if (item.options != null) {
                try {
                    item.options.close();
                } catch (Throwable closeError) {
                    closeError.printStackTrace();
                }
            }
            LoadProgressListener loadProgressListener = item.listener;
            // Reports only when the output file exists: on success it calls onSuccess with the
            // file, and on failure it deletes the partial file without any further callback.
            if (loadProgressListener != null && !isReported) {
                File file = new File(item.outputDir, TransportBridge.concat(item.fileName, ".pdf"));
                if (file.exists()) {
                    if (isSuccess) {
                        LogUtils.logDebug("pdfConvertFinished(PdfConvertManager.java:259)finallyPDF convert success==" + file.getName());
                        LogUtils.logDebug("pdfConvertFinished(PdfConvertManager.java:259)finallyPDF convert success==" + file.length());
                        LogUtils.logDebug("pdfConvertFinished(PdfConvertManager.java:276)convertSuccess==" + isSuccess);
                        loadProgressListener.onSuccess(file);
                        Context theContext = item.context;
                    } else {
                        LogUtils.logDebug("pdfConvertFinished(PdfConvertManager.java:276)convertSuccess==" + isSuccess);
                        file.delete();
                    }
                }
            }
        }
    }
}
