/*
 * Turns a list of image items into one PDF conversion request and hands it to PdfConvertManager.
 * The result comes back through an ItemCallback wrapped in PdfExportCallback. Every image in a
 * call shares one session id, which is also stored in AppUtil before conversion starts.
 */
package app.fileindex;

import android.app.Activity;
import android.text.TextUtils;

import app.bitmap.PdfConvertManager;
import app.crop2.AppUtil;
import app.crop2.ImageItem;
import app.util.AppHelper;
import util2.LogUtil;

import model.ConvertRequest;
import model.ImageRequest;

import java.io.File;
import java.util.ArrayList;

import app.callback.ItemCallback;

public final class PdfExporter {
    public static final String logTag = AppHelper.decodeString("", "");

    public static void exportImages(Activity activity, ItemCallback itemCallback, ArrayList items, String outputPath) {
        LogUtil.log2(logTag, AppHelper.decodeString("", ""));
        PdfConvertManager pdfConvertManager = new PdfConvertManager();
        ConvertRequest convertRequest = new ConvertRequest();
        convertRequest.quality = 100;
        ArrayList<ImageRequest> images = new ArrayList<>();
        // The session id is the AppUtil prefix plus the current epoch milliseconds; each call
        // creates and stores a new one, replacing the previous one.
        String sessionId = AppUtil.getInstance().getSessionPrefix() + System.currentTimeMillis();
        AppUtil.getInstance().setSessionId(sessionId);
        for (int i = 0; i < items.size(); i++) {
            // items must hold ImageItem objects; anything else throws ClassCastException here.
            ImageItem imageItem = (ImageItem) items.get(i);
            String path = imageItem.path;
            // The processed endPath is used only when it is non-empty and the file exists; e.g.
            // path a.jpg with endPath b.jpg present yields b.jpg, and with b.jpg missing yields
            // a.jpg.
            if (!TextUtils.isEmpty(imageItem.endPath) && new File(imageItem.endPath).exists()) {
                path = imageItem.endPath;
            }
            ImageRequest imageRequest = new ImageRequest();
            imageRequest.name = imageItem.name;
            imageRequest.path = path;
            imageRequest.sessionId = sessionId;
            images.add(imageRequest);
        }
        convertRequest.images = images;
        convertRequest.mode = 1;
        convertRequest.type = 2;
        convertRequest.autoSave = false;
        convertRequest.password = "";
        convertRequest.fileName = AppHelper.decodeString("", "");
        convertRequest.outputDir = outputPath;
        LogUtil.log2(logTag, AppHelper.decodeString("", ""));
        pdfConvertManager.convert(activity, convertRequest, new PdfExportCallback(itemCallback));
    }
}
