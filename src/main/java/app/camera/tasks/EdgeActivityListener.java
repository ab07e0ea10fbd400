/*
 * Holds an I2EdgeImageActivity reference as a MulCropSettingDialog crop-setting callback and
 * declares no callback methods of its own.
 */
package app.camera.tasks;

import app.dialog.MulCropSettingDialog;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;

public final class EdgeActivityListener implements MulCropSettingDialog.CropSettingCallback {
    public final I2EdgeImageActivity activity;

    public EdgeActivityListener(I2EdgeImageActivity activity) {
        this.activity = activity;
    }

}
