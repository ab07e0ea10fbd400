// Stand-in for the app's native PDF core (a JNI library that cannot be had here). It hands on to
// pdfbox-android for the work: opening a document, its password, page count and page size, and
// writing a copy with a password set, changed or removed, and drawing pages.
package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.IOException;

public class I2PDFCore {
    /** The message of the error thrown when a file cannot be opened as a PDF. */
    public static final String MSG_ERROR = "Cannot open document";
    /** The core is there: this stand-in needs no native library. */
    public static boolean isZjpdfSoLoaded = true;

    public static final int ERROR_OPEN = -1;
    public static final int ERROR_PASSWORD = -2;
    public static final int ERROR_WRITE = -3;

    private String path;
    private String password = "";
    private final boolean needsPassword;
    private int pageCount = -1;
    private PointF firstPageSize;

    public I2PDFCore(Context context, String path) throws Exception {
        PDFBoxResourceLoader.init(context.getApplicationContext());
        this.path = path;
        if (path == null || !new File(path).isFile()) {
            throw new Exception(MSG_ERROR);
        }
        boolean locked;
        try (PDDocument document = PDDocument.load(new File(path))) {
            locked = false;
            readInfo(document);
        } catch (InvalidPasswordException e) {
            locked = true;
        } catch (IOException e) {
            throw new Exception(MSG_ERROR, e);
        }
        this.needsPassword = locked;
    }

    private void readInfo(PDDocument document) {
        pageCount = document.getNumberOfPages();
        if (pageCount > 0) {
            PDRectangle box = document.getPage(0).getMediaBox();
            firstPageSize = new PointF(box.getWidth(), box.getHeight());
        }
    }

    public boolean needsPassword() {
        return needsPassword;
    }

    /** Whether the password opens the document; on success it is kept for later reads. */
    public boolean authenticatePassword(String password) {
        String candidate = password == null ? "" : password;
        try (PDDocument document = PDDocument.load(new File(path), candidate)) {
            this.password = candidate;
            readInfo(document);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The password as the core takes it. */
    public String getFormatPassword(String password) {
        return password == null ? "" : password;
    }

    public int countPages() {
        if (pageCount < 0) {
            authenticatePassword(password);
        }
        return Math.max(pageCount, 0);
    }

    /** The size of the first page in points; all pages are taken as that size. */
    public PointF getPageSize(int page) {
        return firstPageSize == null ? new PointF(612f, 792f) : new PointF(firstPageSize.x, firstPageSize.y);
    }

    /** Nothing is edited through this core, so there is nothing unsaved. */
    public boolean hasChanges() {
        return false;
    }

    public void onDestroy() {
    }

    /** The document was renamed: it is read from path from now on. */
    public void resetName(String path) {
        this.path = path;
    }

    /** PDF scripts do not run here, so a document never asks to show a message. */
    public AlertInfo waitForAlert() {
        return null;
    }

    public void startAlerts() {
    }

    public void stopAlerts() {
    }

    public void replyToAlert(AlertInfo reply) {
    }

    /** Lets a drawing under way be given up. */
    public static class a_2 {
        public volatile boolean aborted;

        public void abort() {
            aborted = true;
        }
    }

    /**
     * Draws the part patchX, patchY, patchW x patchH of page, laid out at pageW x pageH pixels,
     * into bitmap at its top left corner.
     */
    public synchronized void drawPage(Bitmap bitmap, int page, int pageW, int pageH, int patchX, int patchY,
                                      int patchW, int patchH, a_2 cookie) {
        try (PDDocument document = PDDocument.load(new File(path), password)) {
            PDRectangle box = document.getPage(page).getCropBox();
            float scale = Math.min(pageW / box.getWidth(), pageH / box.getHeight());
            if (cookie != null && cookie.aborted) {
                return;
            }
            Bitmap whole = new PDFRenderer(document).renderImage(page, scale);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(whole, -patchX, -patchY, null);
            whole.recycle();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a copy of input to output: with password set as its user and owner password when
     * encrypt, or opened with password and written without any when not. Returns the number of
     * pages written, or ERROR_OPEN, ERROR_PASSWORD or ERROR_WRITE.
     */
    public static int createPdf(String input, String output, String password, boolean encrypt, I2PDFListener listener) {
        return encrypt ? rewrite(input, output, "", password, listener) : rewrite(input, output, password, null, listener);
    }

    /**
     * Writes a copy of input, opened with oldPassword, under newPassword; the app passes the
     * password the file has now first, then the one it is to get.
     */
    public static int resetPdfPassword(String input, String output, String oldPassword, String newPassword, I2PDFListener listener) {
        return rewrite(input, output, oldPassword, newPassword, listener);
    }

    private static int rewrite(String input, String output, String openPassword, String newPassword, I2PDFListener listener) {
        PDDocument document;
        try {
            document = PDDocument.load(new File(input), openPassword == null ? "" : openPassword);
        } catch (InvalidPasswordException e) {
            return ERROR_PASSWORD;
        } catch (IOException e) {
            return ERROR_OPEN;
        }
        try {
            int pages = document.getNumberOfPages();
            if (listener != null) {
                listener.onPdfEvent(0, pages, null);
            }
            document.setAllSecurityToBeRemoved(true);
            if (newPassword != null && !newPassword.isEmpty()) {
                StandardProtectionPolicy policy = new StandardProtectionPolicy(newPassword, newPassword, new AccessPermission());
                policy.setEncryptionKeyLength(128);
                document.protect(policy);
            }
            document.save(new File(output));
            if (listener != null) {
                listener.onPdfEvent(pages, pages, output);
            }
            return Math.max(pages, 1);
        } catch (IOException e) {
            return ERROR_WRITE;
        } finally {
            try {
                document.close();
            } catch (IOException ignored) {
                // the copy is written or failed already
            }
        }
    }
}
