/*
 * Turns one requested image into a PDF page for a shared document. It decodes the image as a
 * bitmap, either from the original file or from a compressed copy written to the cache directory,
 * and gets JPEG bytes from that copy or by re-encoding the bitmap. It sizes a page from the
 * requested dimensions or from the image's own proportions, then draws the image centred with an
 * optional proportional border. Every task shares the results map, the counter array and the
 * listener, and each run stores its page under its index and reports progress. The task that sees
 * the counter one short of the total hands the whole map to the listener.
 */
package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

import app.callbacks.ImageUtils;
import app.crop2.CacheManager;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import settings.AppSettings;
import io.StreamUtils;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;
import model.ImageRequest;
import progress.CallbackHolder;
import progress.LoadProgressListener;
import util.ImageCompressor;
import app.util2.LogUtils;

public final class BitmapLoadTask implements Runnable {
    public final Context context;
    /**
     * Filled by all tasks, keyed by taskIndex, so pages can be put back in request order whatever
     * order the tasks finish in.
     */
    public final ConcurrentHashMap<Integer, PDPage> results;
    /**
     * Single-element array used as a mutable completion count shared across tasks; index 0 is read
     * and incremented in the finally block.
     */
    public final int[] counter;
    public final ImageRequest request;
    public final float reqWidth;
    public final float reqHeight;
    /**
     * Document that the content stream and image XObject are created against.
     */
    public final PDDocument options;
    public final int quality;
    public final int taskIndex;
    public final CallbackHolder listener;
    public final int totalCount;
    public final int scaleMode;
    public final int layoutType;
    public final boolean showBorder;

    public BitmapLoadTask(int taskIndex, ImageRequest request,
                          int quality,
                          Context context,
                          float reqWidth,
                          float reqHeight,
                          int scaleMode,
                          int layoutType,
                          boolean showBorder,
                          PDDocument options,
                          int totalCount,
                          int[] counter,
                          CallbackHolder listener,
                          ConcurrentHashMap<Integer, PDPage> results) {
        this.taskIndex = taskIndex;
        this.request = request;
        this.quality = quality;
        this.context = context;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.scaleMode = scaleMode;
        this.layoutType = layoutType;
        this.showBorder = showBorder;
        this.options = options;
        this.totalCount = totalCount;
        this.counter = counter;
        this.listener = listener;
        this.results = results;
    }

    @Override
    public final void run() {
        PDPage holder = null;
        try {
            // The path is the cache directory string, the current time in milliseconds and the
            // request suffix joined directly, with no separator added.
            String outputFileName = CacheManager.getInstance().getImageCacheDir() + System.currentTimeMillis() + request.suffix;
            // Maps the user quality to the compressor quality: 100 gives 75, 75 gives 50, 60 gives
            // 40, 20 gives 25, and any other value keeps 75.
            int compressQuality = 75;
            if (quality != 100) {
                if (quality == 75) {
                    compressQuality = 50;
                } else if (quality == 60) {
                    compressQuality = 40;
                } else if (quality == 20) {
                    compressQuality = 25;
                }
            }
            Bitmap bitmap;
            InputStream inputStream = null, pdfMemory = null;
            boolean compressEnabled = AppSettings.getInstance(context).compressImages;
            if (!compressEnabled) {
                bitmap = ImageUtils.Companion.loadScaledBitmap(request.path, context);
            } else {
                ImageCompressor.compress(compressQuality, request.path, outputFileName);
                File file = new File(outputFileName);
                // The compressed copy is used only if it exists and is non-empty. Its bytes are
                // read fully into memory so the file can be deleted at once; otherwise the
                // original path is decoded.
                if (file.exists() && file.length() > 0) {
                    bitmap = ImageUtils.Companion.loadScaledBitmap(outputFileName, context);   // 使用压缩后的图片加载Bitmap
                    inputStream = new FileInputStream(outputFileName);   // 使用压缩后的图片输入流构造新PDF
                    pdfMemory = new ByteArrayInputStream(StreamUtils.readAllBytes(inputStream));
                    file.delete();
                } else {
                    // 如果压缩失败，回退到原始图片
                    bitmap = ImageUtils.Companion.loadScaledBitmap(request.path, context);
                }
            }
            LogUtils.logDebug("lll---1973--------------" + taskIndex +"----bitmap = "+bitmap);
            LogUtils.logDebug("lll---1973-----------" + taskIndex +"-------bitmap.getByteCount = "+bitmap.getByteCount());
            // Without compressed bytes, the bitmap is re-encoded to JPEG at 85 percent of the user
            // quality, truncated; for example 75 gives 63.75, so 63.
            if (pdfMemory == null || pdfMemory.available() == 0 || !compressEnabled) {
                // 将 bitmap 转为输入流
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // quality: 0~100
                bitmap.compress(Bitmap.CompressFormat.JPEG, (int)(quality * 0.85), baos);
                inputStream = new ByteArrayInputStream((baos.toByteArray()));
                baos.close();
            }


            LogUtils.logDebug("lll---1973-------------" + taskIndex +"-----inputStream = "+inputStream.available());
            LogUtils.logDebug("lll---1973-------------" + taskIndex +"-----inputStream.available = "+inputStream.available());
            // 计算图片尺寸
            int[] imageDimensions = new int[]{bitmap.getHeight(), bitmap.getWidth()};
            boolean isLandscape = imageDimensions[1] > imageDimensions[0];
            float width = reqWidth;
            float height = reqHeight;

            // 创建页面
            PDRectangle pageSize;
            // With a scale mode, layout 2 swaps the requested width and height, layout 1 keeps
            // them, and any other layout swaps them only for a landscape image.
            if (this.scaleMode != -1) {
                // 根据布局类型和图片方向设置页面大小
                if (layoutType == 2) {
                    pageSize = new PDRectangle(height, width);
                } else if (layoutType == 1) {
                    pageSize = new PDRectangle(width, height);
                } else if (isLandscape) {
                    pageSize = new PDRectangle(height, width);
                } else {
                    pageSize = new PDRectangle(width, height);
                }
                holder = new PDPage(pageSize);
            } else {
                // 根据图片比例设置页面大小
                float imageAspectRatio = imageDimensions[1] * 1.0f / imageDimensions[0];
                PDRectangle targetSize = PDRectangle.LETTER;
                float pageAspectRatio = targetSize.getWidth() * 1.0f / targetSize.getHeight();

                float pageWidth, pageHeight;
                if (imageAspectRatio == 1.0f) {
                    pageWidth = targetSize.getWidth();
                    pageHeight = targetSize.getWidth();
                } else if (imageAspectRatio > pageAspectRatio) {
                    pageWidth = targetSize.getWidth();
                    pageHeight = imageDimensions[0] * 1.0f / imageDimensions[1] * targetSize.getWidth();
                } else {
                    pageWidth = targetSize.getHeight() * (imageDimensions[1] * 1.0f / imageDimensions[0]);
                    pageHeight = targetSize.getHeight();
                }
                pageSize = new PDRectangle(pageWidth, pageHeight);
                holder = new PDPage(pageSize);
            }

            // 处理图片位置和尺寸
            float imageAspectRatio = imageDimensions[1] * 1.0f / imageDimensions[0];
            float pageAspectRatio = pageSize.getWidth() * 1.0f / pageSize.getHeight();
            float imageWidth = pageSize.getWidth();
            float imageHeight = pageSize.getHeight();
            float borderX = 36.0f;
            float borderY;
            // The image fills the page's width when relatively wider, otherwise its height. The
            // border is 36 points on the filled side and scaled by the aspect ratio on the other,
            // so the inset rectangle keeps the image's ratio. For ratio 2 on a wider fit, borderY
            // is 18.
            if (imageAspectRatio > pageAspectRatio) {
                if (showBorder) {
                    borderY = 36.0f / imageAspectRatio;
                } else {
                    borderY = 0.0f;
                    borderX = 0.0f;
                }
                imageHeight = imageWidth / imageAspectRatio;
            } else {
                if (showBorder) {
                    borderX = imageAspectRatio * 36.0f;
                    borderY = 36.0f;
                } else {
                    borderY = 0.0f;
                    borderX = 0.0f;
                }
                imageWidth = imageHeight * imageAspectRatio;
            }

            // 居中图片
            float offsetX = (imageWidth < holder.getMediaBox().getWidth()) ? (holder.getMediaBox().getWidth() - imageWidth) / 2.0f : 0.0f;
            float offsetY = (imageHeight < holder.getMediaBox().getHeight()) ? (holder.getMediaBox().getHeight() - imageHeight) / 2.0f : 0.0f;

            // 将图片绘制到页面
            PDPageContentStream drawer = new PDPageContentStream(options, holder);
            PDImageXObject imageImpl;
            // Prefers the in-memory compressed bytes; otherwise reads the JPEG produced from the
            // bitmap.
            if (pdfMemory == null){
                imageImpl = JPEGFactory.createFromStream(options, inputStream);
            }else {
                imageImpl = JPEGFactory.createFromStream(options, pdfMemory);

            }
            PDImageXObject imgSou = imageImpl;
            // The drawn box is the media box minus both offsets and both borders on each side; for
            // a wider image on a 612-wide page this is 612 minus 72 across.
            drawer.drawImage(imgSou, offsetX + borderX, offsetY + borderY, holder.getMediaBox().getWidth() - offsetX * 2.0f - borderX * 2.0f, holder.getMediaBox().getHeight() - offsetY * 2.0f - borderY * 2.0f);
            drawer.close();
            inputStream.close();
            if (pdfMemory !=null){
                pdfMemory.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
            LogUtils.logDebug("lll---1973--------------catch = "+e.getMessage());
        } catch (Throwable e) {
            e.printStackTrace();
            e.getMessage();
            LogUtils.logDebug("lll---1973--------------catch = "+e.getMessage());
        } finally {
            LogUtils.logDebug("lll---1973--------------finally = allSize="+totalCount+">>>count[0]="+counter[0]+">>>>finalI="+taskIndex);
            // Progress is reported with the count taken before this task's increment.
            int i = counter[0];
            if (listener != null) {
                LoadProgressListener pListener = listener.getProgressListener();
                if (pListener != null) {
                    pListener.onProgress(totalCount, i);
                }
            }

            // A task that failed before creating its page adds nothing, so the map can hold fewer
            // than totalCount entries.
            if (holder != null) {
                results.put(taskIndex, holder);
            }
            LogUtils.logDebug("lll---1973--------------finally = allSize="+totalCount+">>>>>>>count[0] + 1="+(counter[0] + 1));
            // 最后一个任务完成时传递全部结果
            if (totalCount == counter[0] + 1) {
                if (listener != null) {
                    listener.onPagesReady(results);
                }
            }
            // The increment comes after the completion check, which is why the check compares
            // against the count plus one.
            counter[0] = counter[0] + 1;
        }
    }
}
