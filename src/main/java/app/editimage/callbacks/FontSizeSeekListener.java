/*
 * Turns font-size slider moves into the activity's fontSize, its label, the size indicator and the
 * current text sticker, then refreshes the text preview.
 */
package app.editimage.callbacks;

import android.widget.SeekBar;

import app.textoverlay.TextStickerView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

/**
 * SeekBar progress 回调：更新 fontSize + 同步 text + 刷新 sticker 显示。
 */
public final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final I2EditImageActivity activity;

    public FontSizeSeekListener(I2EditImageActivity act) {
        this.activity = act;
    }

    @Override
    public void onProgressChanged(SeekBar sb, int progress, boolean isFromUser) {
        // Clamps to at least 1, so a slider at 0 still yields size 1.
        if (progress < 1) progress = 1;
        activity.fontSize = progress;
        activity.fontSizeText.setText("" + activity.fontSize);
        // The indicator is selected only above 18: size 19 selects it, 18 does not.
        activity.fontSizeIndicator.setSelected(activity.fontSize > 18);
        TextStickerView textStickerView = activity.currentSticker;
        // With no sticker being edited, only the stored size, label and indicator change.
        if (textStickerView != null) {
            textStickerView.setFontSize(activity.fontSize);
        }
        activity.refreshTextPreview();
    }

    @Override
    public void onStartTrackingTouch(SeekBar sb) { /* no-op */ }

    @Override
    public void onStopTrackingTouch(SeekBar sb) { /* no-op */ }
}
