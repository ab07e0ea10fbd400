/*
 * One Runnable class for several small steps: the id chooses a branch, and owner is cast to the
 * type that branch expects. The caller must pair each id with a matching owner, or the cast throws
 * ClassCastException. An id not listed does nothing. Case 6 writes the record on the thread
 * running it, then hands the waiting callbacks to the main thread.
 */
package app.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import app.thumbs.LoadCallback;
import app.thumbs.PageDrawTask;
import app.thumbs.ThumbnailLoader;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;

/**
 * Small follow-up steps, picked by id: 0 ends the camera's running focus, 3 lets a PDF job post
 * its next progress, 5 asks the viewer to save its edits before it shares the PDF, 6 stores a record whose cover and page count were just read and tells the
 * views waiting for them.
 */
public final class ProgressResetTask implements Runnable {
    private final Object owner;
    private final int id;

    public ProgressResetTask(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 0: {
                Camera camera = ((CameraController) owner).camera;
                if (camera != null) {
                    try {
                        // This Camera call can throw a RuntimeException. It is printed and
                        // dropped, so the step never fails the thread that runs it.
                        camera.cancelAutoFocus();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case 3:
                ((EnAndDecryptionHelper) owner).progressPosted = false;
                break;
            case 5:
                ((I2PDFViewerActivity) owner).showSaveDialog(1, true);
                break;
            case 6: {
                PdfHistoryData history = (PdfHistoryData) owner; 
                // The write happens on the current thread, before any waiting view is told.
                AppUtil.updateHistory(I2Application.getAppContext(), history);
                new Handler(Looper.getMainLooper()).post(() -> {
                    // remove takes the waiting list and clears it in one step. Each callback runs
                    // once, and a later load of the same id starts a fresh list.
                    List<LoadCallback> callbacks = ThumbnailLoader.INSTANCE.getCallbacks_by_id().remove(history.recordId);
                    if (callbacks != null) {
                        for (LoadCallback callback : callbacks) {
                            callback.onLoaded(history);
                        }
                    }
                    List<PageDrawTask> reloads = ThumbnailLoader.INSTANCE.getLoadsById().remove(history.recordId);
                    if (reloads != null) {
                        for (PageDrawTask reload : reloads) {
                            // Each queued draw redraws its own page index using the updated
                            // record.
                            reload.draw(history, reload.pageIndex);
                        }
                    }
                });
                break;
            }
            default:
                break;
        }
    }
}
