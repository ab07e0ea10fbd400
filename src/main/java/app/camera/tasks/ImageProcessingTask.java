/*
 * Goes through a list of ConversionRecords and detects eight edge-transform values for each record
 * not marked favorite. It builds one ImageItem with manual and auto crop points for every record
 * and reports a percentage to the callback after each item. The results list and the counter array
 * are passed in from outside. The counter decides when onComplete fires with the filled list: with
 * one task and counter[0] starting at 0, that happens on the last record.
 */
package app.camera.tasks;

import callback.ProgressListener;
import app.crop2.CropData;
import app.crop2.ImageItem;

import app.solmevex.DetectSolmeVexHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import model.ConversionRecord;
import model.Transform;

import app.util.AppHelper;

/**
 * Task that detects the document edges of each file and turns it into an ImageItem.
 */
public final class ImageProcessingTask implements Runnable {
    public final I2CameraActivity activity;
    public final ArrayList<ConversionRecord> files;
    public final ArrayList<ImageItem> results;
    public final ProgressListener callback;
    /**
     * A single-element array is used so the count can be changed through a shared reference; its
     * value is compared with files.size() to detect the last record.
     */
    public final int[] counter;

    public ImageProcessingTask(I2CameraActivity activity, ArrayList<ConversionRecord> files,
                               ArrayList<ImageItem> results, ConversionCallback callback, int[] counter) {
        this.activity = activity;
        this.files = files;
        this.results = results;
        this.callback = callback;
        this.counter = counter;
    }

    @Override
    public void run() {
        // Every record yields one result even if detection throws, because the item is built in
        // the finally block.
        for (int i = 0; i < this.files.size(); i++) {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            ConversionRecord mideaFile = this.files.get(i);

            Transform t = new Transform();
            // A fresh detector is made for each record; its bitmapProcessor is cleared in finally
            // after each use.
            DetectSolmeVexHelper solmeVexHelper = new DetectSolmeVexHelper(this.activity);

            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            File srcFile = new File(mideaFile.filePath);
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            srcFile.exists();

            // Detect coordinates.
            try {
                // Favorite records skip detection and keep their existing pointsList. That list
                // later supplies both their manual and their auto crop points.
                if (!mideaFile.favorite) {
                    List<Float> points = solmeVexHelper.detectSolmeVex(this.activity,
                            mideaFile.filePath,
                            mideaFile.modifiedTime, AppHelper.isCropZoomOutOpen(this.activity));
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    // Indices 0 through 7 are read, so a list shorter than eight throws
                    // IndexOutOfBoundsException. The catch absorbs it, and the record's pointsList
                    // is left as it was.
                    t.translateX = points.get(0);
                    t.translateY = points.get(1);
                    t.scaleX = points.get(2);
                    t.skewX = points.get(3);
                    t.skewY = points.get(4);
                    t.scaleY = points.get(5);
                    t.perspectiveX = points.get(6);
                    t.perspectiveY = points.get(7);
                    mideaFile.pointsList = t.toList();
                }
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");

                srcFile.exists();
            } catch (Exception e) {
                // The failure is logged and swallowed, so processing continues and the finally
                // block still builds an item from whatever pointsList the record already had.
                e.printStackTrace();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");

                e.getMessage();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
            } finally {
                solmeVexHelper.bitmapProcessor = null;
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");

                // Create new ImageItem
                ImageItem newFile = new ImageItem(66 + i,
                        mideaFile.name,
                        mideaFile.filePath,
                        System.currentTimeMillis(), System.currentTimeMillis());

                // Manual crop points are kept only for files that skipped edge detection.
                if (mideaFile.favorite) {
                    // Both point lists are copied into new ArrayLists, so later changes to the
                    // record's pointsList do not reach the item.
                    CropData.CropDataHelper.setManualCropPoints(newFile, new ArrayList<>(mideaFile.pointsList));
                } else {
                    CropData.CropDataHelper.setManualCropPoints(newFile, new ArrayList<>());
                }
                // Auto points always come from pointsList, which holds the detected transform for
                // non-favorite records whose detection succeeded.
                CropData.CropDataHelper.setAutoCropPoints(newFile, new ArrayList<>(mideaFile.pointsList));
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                newFile.isEdgeCrop = true;
                this.results.add(newFile);
                // The percentage counts everything in results, so items already in the list raise
                // it. For example, 3 results over 4 files gives 0.75f × 100 = 75, and 1 over 3
                // gives 33.333334, truncated to 33.
                int percentage = (int) ((this.results.size() * 1.0f / this.files.size()) * 100.0f);
                if (this.callback != null) {
                    this.callback.onProgress(percentage);
                }
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                this.files.size();
                AppHelper.decodeString("", "");

                // Check if task is complete
                if (this.counter[0] + 1 == this.files.size()) {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    this.results.size();
                    if (this.callback != null) {
                        this.callback.onComplete(this.results);
                    }
                }
                // The increment sits in finally, so records whose detection failed still count
                // toward completion.
                this.counter[0]++;
            }
        }
    }
}
