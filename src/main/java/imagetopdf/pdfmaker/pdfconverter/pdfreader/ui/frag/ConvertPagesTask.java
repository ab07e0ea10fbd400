/*
 * Runs edge detection on each picked image in turn, stores the detected eight-value transform as
 * that image's automatic crop points, and reports a percentage to the listener after every page.
 * The caller shares the progress array: slot 1 counts finished pages for the percentage, and slot
 * 0 is used to spot the last page. On the last page the records in SelectionHolder.selectedFolders
 * become ImageItems placed ahead of the new images, the combined list goes to onComplete, and the
 * holder's folder list is cleared. The loop returns early without completing once the fragment
 * reports its activity invalid.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import callback.ProgressListener;
import app.crop2.CropData;
import app.crop2.ImageItem;
import app.solmevex.DetectSolmeVexHelper;
import model.ConversionRecord;
import model.Transform;
import app.model.SelectionHolder;
import app.util.AppHelper;

public final class ConvertPagesTask implements Runnable {
    /**
     * The ImageItems to process; they are also appended, in order, after the converted records in
     * the final list.
     */
    public final List files;
    /**
     * Shared counters: index 1 drives the percentage and index 0 the last-page test.
     */
    public final int[] progress;
    public final ImagePickerFragment fragment;
    /**
     * May be null; every use below is guarded.
     */
    public final ProgressListener listener;

    public ConvertPagesTask(ImagePickerFragment fragment, ArrayList files, int[] progress, ConvertListener listener) {
        this.fragment = fragment;
        this.files = files;
        this.progress = progress;
        this.listener = listener;
    }

    @Override
    public final void run() {
        Transform transform;
        ProgressListener listenerLocal = this.listener;
        int[] progressArr = progress;
        for (int i2 = 0; i2 < files.size(); i2++) {
            // Checked before each page, so pages already done keep their crop points but
            // onComplete is never called.
            if (fragment.isActivityInvalid()) {
                return;
            }
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");

            ImageItem imageFile = (ImageItem) files.get(i2);
            transform = new Transform();

            DetectSolmeVexHelper detectSolmeVexHelper = new DetectSolmeVexHelper(fragment.activity);

            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");

            File file = new File(imageFile.path);
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            file.exists();

            try {
                // The result is read as at least eight Floats; a shorter list, another type or a
                // detection error throws into the catch, leaving this image's crop points and
                // isEdgeCrop unchanged.
                List arrayList = detectSolmeVexHelper.detectSolmeVex(fragment.activity, imageFile.path, imageFile.changeTime, AppHelper.isCropZoomOutOpen(fragment.activity));
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");

                // Indices are mapped in this fixed order, not grouped by axis: scaleX comes from 2
                // but scaleY from 5.
                transform.translateX = (Float) arrayList.get(0);
                transform.translateY = (Float) arrayList.get(1);

                transform.scaleX = (Float) arrayList.get(2);
                transform.skewX = (Float) arrayList.get(3);
                transform.skewY = (Float) arrayList.get(4);
                transform.scaleY = (Float) arrayList.get(5);
                transform.perspectiveX = (Float) arrayList.get(6);
                transform.perspectiveY = (Float) arrayList.get(7);

                // A new list built from transform.toList() is stored as the image's auto crop
                // points.
                CropData.CropDataHelper.setAutoCropPoints(imageFile, new ArrayList<>(transform.toList()));
                imageFile.isEdgeCrop = true;
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                file.exists();
            } catch (Exception e) {
                e.printStackTrace();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                e.getMessage();
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
            } finally {
                // Progress is reported whether or not edge detection succeeded
                detectSolmeVexHelper.bitmapProcessor = null;
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");

                progressArr[1]++;
                // Float arithmetic avoids integer division: with 4 files, the third finished page
                // gives 3 * 1.0f / 4 * 100 = 75.
                int percent = (int) ((progressArr[1] * 1.0f / files.size()) * 100);
                if (listenerLocal != null) {
                    listenerLocal.onProgress(percent);
                }
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                files.size();
                AppHelper.decodeString("", "");
                // Slot 0 is read before its own increment, so if it starts at 0 and there are 3
                // files the test passes on the third page, when slot 0 is 2.
                if (progressArr[0] + 1 == files.size()) {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    files.size();
                    // Last page: prepend the previously selected records and deliver the full list
                    if (listenerLocal != null) {
                        ArrayList<ImageItem> pdfLayoutList = new ArrayList<>();
                        // Each record keeps its pageCount as rotation. Manual crop points are
                        // copied from pointsList only for favorite records and are empty
                        // otherwise. Auto crop points are always copied.
                        for (ConversionRecord page : SelectionHolder.selectedFolders) {
                            ImageItem item = new ImageItem(page.type, page.name, page.filePath, page.createdTime, page.modifiedTime);
                            item.rotation = page.pageCount;
                            if (page.favorite) {
                                CropData.CropDataHelper.setManualCropPoints(item, new ArrayList<>(page.pointsList));
                            } else {
                                CropData.CropDataHelper.setManualCropPoints(item, new ArrayList<>());
                            }
                            CropData.CropDataHelper.setAutoCropPoints(item, new ArrayList<>(page.pointsList));
                            item.isEdgeCrop = true;
                            pdfLayoutList.add(item);
                        }
                        pdfLayoutList.addAll(files);
                        listenerLocal.onComplete(pdfLayoutList);
                        // Runs only when a listener exists, so with a null listener the folder
                        // list is kept.
                        SelectionHolder.folderList.clear();
                    }
                }
                // Incremented after the last-page test, so that test sees the count from before
                // this page.
                progressArr[0]++;
            }
        }
    }
}
