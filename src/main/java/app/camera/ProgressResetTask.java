package app.camera;

import android.hardware.Camera;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;

/**
 * Small follow-up steps, picked by id: 0 ends the camera's running focus, 3 lets a PDF job post
 * its next progress, 6 stores a record whose cover was just made.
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
            case 6:
                AppUtil.updateHistory(I2Application.getAppContext(), (PdfHistoryData) owner);
                break;
            default:
                break;
        }
    }
}
