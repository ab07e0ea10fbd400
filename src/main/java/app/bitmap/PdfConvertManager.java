/*
 * Starts an image-to-PDF conversion. It creates an empty PDDocument and a ConvertCallback around
 * it, resolves the page width and height from the pageSize code, and sizes a thread pool from
 * ImageUtils.computeSampleSize. It then submits one BitmapLoadTask per image. All tasks share the
 * document, the total, a one-slot counter, the callback and a ConcurrentHashMap. The method
 * returns right after submitting, without waiting for any task.
 */
package app.bitmap;

import app.callbacks.ImageUtils;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import model.ConvertRequest;
import model.ImageRequest;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import progress.LoadProgressListener;
import app.util.AppHelper;
import app.util2.LogUtils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PdfConvertManager {
    public ThreadPoolExecutor executor;

    public final void convert(Context context, ConvertRequest config, LoadProgressListener listener) {
        listener.onStart();
        AppHelper.getPageSizeName(config.pageSize).toLowerCase().replaceAll(" ", "");
        String password = config.password;
        String outputDir = config.outputDir;
        String fileName = config.fileName;
        PDDocument document = new PDDocument();
        ConvertCallback callback = new ConvertCallback(listener, document, password, outputDir, fileName, context);
        int pageSize = config.pageSize;
        boolean fitToPage = config.fitToPage;
        int layoutType = config.layoutType;
        int type = config.type;
        // A4 is the default, so code 1 and any unlisted code keep it; codes 0, 2, 5 and 6 use
        // PDRectangle presets, and codes 3, 4, 7 and 8 use fixed sizes in PDF points.
        PDRectangle defaultSize = PDRectangle.A4;
        float width = defaultSize.getWidth();
        float height = defaultSize.getHeight();
        if (pageSize == 1) {
            width = defaultSize.getWidth();
            height = defaultSize.getHeight();
        } else if (pageSize == 0) {
            PDRectangle size = PDRectangle.A3;
            width = size.getWidth();
            height = size.getHeight();
        } else if (pageSize == 2) {
            PDRectangle size = PDRectangle.A5;
            width = size.getWidth();
            height = size.getHeight();
        } else if (pageSize == 3) {
            height = 1000.62994F;
            width = 708.66144F;
        } else if (pageSize == 4) {
            width = 498.89764F;
            height = 708.66144F;
        } else if (pageSize == 5) {
            PDRectangle size = PDRectangle.LETTER;
            width = size.getWidth();
            height = size.getHeight();
        } else if (pageSize == 6) {
            PDRectangle size = PDRectangle.LEGAL;
            width = size.getWidth();
            height = size.getHeight();
        } else if (pageSize == 7) {
            width = 521.5748F;
            height = 841.8898F;
        } else if (pageSize == 8) {
            width = 240.94489F;
            height = 155.90552F;
        }

        // Makes sure an ImageUtils instance exists before the pool sizes are computed.
        if (ImageUtils.Companion.getInstance() == null) {
            ImageUtils.Companion.setInstance(new ImageUtils());
        }

        // The first element is the core pool size and the second the maximum.
        int[] ints = ImageUtils.Companion.computeSampleSize(context);
        int tcoreSize = ints[0];
        int tmax = ints[1];
        // Replaces any earlier executor on each call. With a 100000-slot queue, ThreadPoolExecutor
        // only adds threads beyond the core count once the queue is full.
        this.executor = new ThreadPoolExecutor(tcoreSize, tmax, (int) (100000 * 0.05), TimeUnit.SECONDS,
                new LinkedBlockingDeque(100000), new ThreadPoolExecutor.CallerRunsPolicy());
        ArrayList imageList = config.images;
        LogUtils.logDebug("SimpleImageInfo.size===:" + imageList.size());
        // A one-element array, so that every task can read and update the same counter.
        int[] finishedCount = new int[1];
        int total = imageList.size();
        ConcurrentHashMap hashMap = new ConcurrentHashMap<>();

        for (int i = 0; i < imageList.size(); ++i) {
            ImageRequest simpleImageInfo = (ImageRequest) imageList.get(i);
            String outputFilePath = type == 100 ? simpleImageInfo.path : (new File(simpleImageInfo.dir, "End_" + System.currentTimeMillis() + "_" + type + "_" + simpleImageInfo.name)).getAbsolutePath();
            // Each task receives its index i along with the shared document, counter, total,
            // callback and map.
            this.executor.execute(new BitmapLoadTask(i, simpleImageInfo, type, context, width, height, pageSize, layoutType,
                    fitToPage, document, total, finishedCount, callback, hashMap));
        }
        // Queued tasks still run after shutdown; this call only stops new submissions.
        this.executor.shutdown();
    }
}
