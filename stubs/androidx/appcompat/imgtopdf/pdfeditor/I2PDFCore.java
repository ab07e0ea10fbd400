// Stand-in for the app's native PDF core (a JNI library that cannot be had here). It hands on to
// pdfbox-android for the work: opening a document, its password, page count and page size, and
// writing a copy with a password set, changed or removed, drawing pages, and keeping the ink and
// text added in the viewer until they are written into a copy of the document.
package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import draw.DrawAction;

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
    private String version = "";
    /** Ink strokes and text added to pages and not yet written, in page points from the top left. */
    private final ArrayList<Edit> edits = new ArrayList<>();

    private static final class Edit {
        final int page;
        final DrawAction ink;
        final String text;
        final float x;
        final float y;
        final float size;
        final int color;

        Edit(int page, DrawAction ink, String text, float x, float y, float size, int color) {
            this.page = page;
            this.ink = ink;
            this.text = text;
            this.x = x;
            this.y = y;
            this.size = size;
            this.color = color;
        }
    }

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
            pageCount = countPagesUnopened(new File(path));
        } catch (IOException e) {
            throw new Exception(MSG_ERROR, e);
        }
        this.needsPassword = locked;
    }

    /** The page count of a document that needs a password: its page tree is not encrypted. */
    private static int countPagesUnopened(File file) throws IOException {
        String raw = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        Matcher pages = Pattern.compile("<<((?:(?!>>).)*?/Type\\s*/Pages\\b(?:(?!>>).)*?)>>", Pattern.DOTALL).matcher(raw);
        int count = -1;
        while (pages.find()) {
            Matcher n = Pattern.compile("/Count\\s+(\\d+)").matcher(pages.group(1));
            if (n.find()) {
                count = Math.max(count, Integer.parseInt(n.group(1)));
            }
        }
        return count;
    }

    private void readInfo(PDDocument document) {
        pageCount = document.getNumberOfPages();
        version = "PDF-" + document.getVersion();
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

    /** The format of the document and its version, as its header gives them. */
    public String fileFormat() {
        return version;
    }

    /** Whether ink or text was added and is not written yet. */
    public synchronized boolean hasChanges() {
        return !edits.isEmpty();
    }

    public synchronized void addInkAnnotation(int page, List<DrawAction> strokes) {
        for (DrawAction stroke : strokes) {
            edits.add(new Edit(page, stroke, null, 0, 0, stroke.thickness, stroke.color));
        }
    }

    public synchronized void addFreeText(int page, String text, float x, float y, float size, int color) {
        edits.add(new Edit(page, null, text, x, y, size, color));
    }

    /** Writes the document with the added ink and text to output; false when it cannot be written. */
    public synchronized boolean saveAs(File output) {
        try (PDDocument document = PDDocument.load(new File(path), password)) {
            for (Edit edit : edits) {
                PDPage page = document.getPage(edit.page);
                float height = page.getMediaBox().getHeight();
                try (PDPageContentStream stream = new PDPageContentStream(document, page,
                        PDPageContentStream.AppendMode.APPEND, true, true)) {
                    if (edit.ink != null) {
                        float[] points = edit.ink.path.approximate(0.5f);
                        stream.setStrokingColor(Color.red(edit.color), Color.green(edit.color), Color.blue(edit.color));
                        stream.setLineWidth(edit.size);
                        for (int i = 0; i + 2 < points.length; i += 3) {
                            if (i == 0) {
                                stream.moveTo(points[1], height - points[2]);
                            } else {
                                stream.lineTo(points[i + 1], height - points[i + 2]);
                            }
                        }
                        stream.stroke();
                    } else {
                        stream.beginText();
                        stream.setNonStrokingColor(Color.red(edit.color), Color.green(edit.color), Color.blue(edit.color));
                        stream.setFont(PDType1Font.HELVETICA, edit.size);
                        stream.newLineAtOffset(edit.x, height - edit.y - edit.size);
                        stream.showText(edit.text);
                        stream.endText();
                    }
                }
            }
            document.save(output);
            edits.clear();
            return true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            output.delete();
            return false;
        }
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

    /** The link areas of page, in points from its top left corner. */
    public synchronized LinkInfo[] getPageLinks(int page) {
        List<LinkInfo> links = new ArrayList<>();
        try (PDDocument document = PDDocument.load(new File(path), password)) {
            PDPage pdPage = document.getPage(page);
            float height = pdPage.getCropBox().getHeight();
            for (PDAnnotation annotation : pdPage.getAnnotations()) {
                if (annotation instanceof PDAnnotationLink) {
                    PDRectangle r = annotation.getRectangle();
                    links.add(new LinkInfo(new RectF(r.getLowerLeftX(), height - r.getUpperRightY(),
                            r.getUpperRightX(), height - r.getLowerLeftY())));
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return links.toArray(new LinkInfo[0]);
    }

    /** Lets a drawing under way be given up. */
    public static class Cookie {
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
                                      int patchW, int patchH, Cookie cookie) {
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
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.translate(-patchX, -patchY);
            canvas.scale(scale, scale);
            for (Edit edit : edits) {
                if (edit.page != page) {
                    continue;
                }
                paint.setColor(edit.color);
                if (edit.ink != null) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(edit.size);
                    canvas.drawPath(edit.ink.path, paint);
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setTextSize(edit.size);
                    canvas.drawText(edit.text, edit.x, edit.y + edit.size, paint);
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws the listed pages (numbered from 0) of input, opened with password, each to a JPEG named
     * by outputPattern with its place in the list (from 1). After each picture listener hears
     * (pictures done, pictures to do, its path); a failure is told as (0, 0, its message). Returns
     * the number of pictures, or ERROR_OPEN.
     */
    public static int drawPdf(String input, String outputPattern, List pages, String password, I2PDFListener listener) {
        try (PDDocument document = PDDocument.load(new File(input), password == null ? "" : password)) {
            PDFRenderer renderer = new PDFRenderer(document);
            for (int i = 0; i < pages.size(); i++) {
                Bitmap bitmap = renderer.renderImage(((Number) pages.get(i)).intValue(), 2f);
                String picture = String.format(Locale.ENGLISH, outputPattern, i + 1);
                try (FileOutputStream out = new FileOutputStream(picture)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                bitmap.recycle();
                if (listener != null) {
                    listener.onPdfEvent(i + 1, pages.size(), picture);
                }
            }
            return pages.size();
        } catch (IOException | RuntimeException e) {
            if (listener != null) {
                listener.onPdfEvent(0, 0, String.valueOf(e.getMessage()));
            }
            return ERROR_OPEN;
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
