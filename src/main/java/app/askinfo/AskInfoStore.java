/*
 * Keeps a single AskInfo record as one JSON object in one file, so work can be restored later.
 * loadAskInfo and saveNewPick do nothing unless AppHelper.isSaveAskInfoEnabled is true, but
 * saveAskInfo writes regardless. Both writers replace the whole file through FileHelper using the
 * same nine keys that loadAskInfo reads, and FileQuery turns pickData into a string and back.
 */
package app.askinfo;

import app.util2.LogUtils;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import query.FileQuery;
import app.crop2.ImageItem;

public final class AskInfoStore {

    public static boolean ready = false;

    /**
     * Returns null when saving is disabled, when the file is missing or empty, or when its text is
     * not a JSON object, so an empty file left by a failed save loads as null.
     */
    public static AskInfo loadAskInfo() {
        if (!app.util.AppHelper.isSaveAskInfoEnabled(imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application.getAppContext())) {
            return null;
        }
        final String askInfoFilePath = FileHelper.getInstance().getAskInfoFilePath();
        final String readFileToString =
                FileHelper.readFileToString(new File(askInfoFilePath));
        LogUtils.logDebug("AskInfoHelper=2021/9/30==1111====askSaveInfoJson==" + readFileToString);
        if (!TextUtils.isEmpty(readFileToString)) {
            final AskInfo askInfo = new AskInfo();                //readFileToString不为空， 取出文件内容，使用json格式
            try {
                JSONObject jSONObject = new JSONObject(readFileToString);
                // Missing keys give id and locationWhere 0 rather than the -1 of a new AskInfo,
                // while editPosition and editFrom fall back to -1 and strings to empty.
                final long optLong = jSONObject.optLong("id");        // 获得id
                int optInt = jSONObject.optInt("locationWhere");
                //解析拿到pick data
                final ArrayList<ImageItem> parseImageList = FileQuery.decodeImages(jSONObject.optString("pickData"));
                String optString = jSONObject.optString("data");
                String optString2 = jSONObject.optString("saveData");
                final int optInt2 = jSONObject.optInt("editPosition", -1);
                final int optInt3 = jSONObject.optInt("editFrom", -1);
                String optString3 = jSONObject.optString("editingHistoryData");
                final String optString4 = jSONObject.optString("editingImagePath", "");
                askInfo.locationWhere = optInt;
                askInfo.id = optLong;
                askInfo.data = optString;
                askInfo.saveData = optString2;
                askInfo.editingHistoryData = optString3;
                askInfo.pickData = parseImageList;
                askInfo.editFrom = optInt3;
                askInfo.editPosition = optInt2;
                askInfo.editingImagePath = optString4;
                return askInfo;
            } catch (final JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void saveAskInfo(
            final long j, final AskInfo askInfo) {
        // The caller's object gets the new id as well as the file.
        askInfo.id = j;
        final JSONObject jSONObject = new JSONObject();
        String json;
        try {
            jSONObject.put("id", askInfo.id);
            jSONObject.put("locationWhere", askInfo.locationWhere);
            jSONObject.put("pickData", FileQuery.encodeImages(askInfo.pickData));
            jSONObject.put("data", askInfo.data);
            jSONObject.put("saveData", askInfo.saveData);
            jSONObject.put("editingHistoryData", askInfo.editingHistoryData);
            jSONObject.put("editPosition", askInfo.editPosition);
            jSONObject.put("editFrom", askInfo.editFrom);
            jSONObject.put("editingImagePath", askInfo.editingImagePath);
            json = jSONObject.toString();
        } catch (final JSONException e) {
            e.printStackTrace();
            // The file is still written, with an empty string, which erases the previous record.
            json = "";
        }
        // writeStringToFile is static, so getInstance here only makes sure the shared instance
        // exists.
        FileHelper.getInstance().writeStringToFile(
                json, FileHelper.getAskInfoFilePath());
    }

    /**
     * Starts a fresh record for a new selection: i becomes locationWhere and j the id, and every
     * other field is reset to the values a new AskInfo holds, dropping any saved edit state.
     */
    public static void saveNewPick(
            final int i, final ArrayList<ImageItem> arrayList, final long j) {
        String json = "";
        // An empty or null selection returns before writing, so the earlier record stays on disk.
        if (arrayList == null || arrayList.isEmpty()) {
            return;
        }
        if (!app.util.AppHelper.isSaveAskInfoEnabled(imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application.getAppContext())) {
            return;
        }
        new ArrayList<>();
        final JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("id", j);
            jSONObject.put("locationWhere", i);
            jSONObject.put("pickData", FileQuery.encodeImages(arrayList));
            jSONObject.put("data", "");
            jSONObject.put("saveData", "");
            jSONObject.put("editingHistoryData", "");
            jSONObject.put("editPosition", -1);
            jSONObject.put("editFrom", -1);
            jSONObject.put("editingImagePath", "");
            json = jSONObject.toString();
        } catch (final JSONException e) {
            // json stays empty, and the write below then clears the file.
            e.printStackTrace();
        }
        FileHelper.getInstance().writeStringToFile(
                json, FileHelper.getAskInfoFilePath());
    }
}
