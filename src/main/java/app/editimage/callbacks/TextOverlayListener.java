/*
 * Handles the add-text dialog for the edit screen. A confirmed new text builds a sticker view,
 * centred in the sticker container and bounded by the sticker image view. It is keyed in the
 * activity's stickers map by its creation time. A confirmed edit updates currentSticker instead,
 * and a cancelled edit removes it, leaving text mode when no stickers remain. The text toolbar and
 * done button are hidden while the dialog is shown, and cancel shows the toolbar again if stickers
 * remain.
 */
package app.editimage.callbacks;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.dialog.AddTextDialog;

import app.textoverlay.TextStickerView;

import app.util.AppHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

/**
 * AddTextCallback 实现：添加/编辑文字 sticker。
 */
public final class TextOverlayListener implements AddTextDialog.AddTextCallback {
    /**
     * Screen holding the sticker map, the current sticker and the text views that every callback
     * uses.
     */
    public final I2EditImageActivity activity;

    /** A sticker's taps and drags reach the edit screen through its text listener. */
    public static final class EditClickHandler implements TextStickerView.EditClickListener {
        /**
         * Listener the handler was created for, giving it a path back to the activity.
         */
        public final TextOverlayListener owner;

        public EditClickHandler(TextOverlayListener owner) {
            this.owner = owner;
        }
    }

    public TextOverlayListener(I2EditImageActivity act) {
        this.activity = act;
    }

    @Override
    public void onTextConfirmed(String text, String color, boolean isEditing) {
        if (!isEditing) {
            // The display rect is the sticker image view's bounds within its parent, taken when
            // the text is confirmed.
            Rect mDirtyRect = new Rect(
                    activity.stickerImageView.getLeft(), activity.stickerImageView.getTop(),
                    activity.stickerImageView.getRight(), activity.stickerImageView.getBottom());
            // One timestamp is both the id given to the new sticker and its key in the stickers
            // map.
            long currentTimeMillis = System.currentTimeMillis();
            activity.currentSticker = new TextStickerView(activity, currentTimeMillis);
            activity.currentSticker.setDisplayRect(mDirtyRect);
            activity.currentSticker.setOnEditClickListener(new EditClickHandler(this));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            activity.currentSticker.setLayoutParams(layoutParams);
            // Added to the container before its text is set; the colour and the activity's current
            // fontSize are applied next.
            activity.stickerContainer.addView(activity.currentSticker);
            activity.currentSticker.setTextColor(color);
            activity.currentSticker.setFontSize(activity.fontSize);
            activity.currentSticker.setText(text);
            activity.stickers.put(currentTimeMillis, activity.currentSticker);
            // firstTextAdded is set once, on the first new sticker.
            if (!activity.firstTextAdded) {
                activity.firstTextAdded = true;
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
            }
        } else if (activity.currentSticker != null) {
            activity.currentSticker.setShowHelpBox(true);
            activity.currentSticker.setVisibility(View.VISIBLE);
            activity.currentSticker.setTextColor(color);
            activity.currentSticker.setText(text);
        }
        if (activity.currentSticker != null) {
            // Runs after both a new text and an edit, passing the sticker's size in sp and the
            // chosen colour.
            I2EditImageActivity.updateTextStyle(activity, activity.currentSticker.getFontSpSize(), color);
        }
    }

    @Override
    public void onTextCancelled(boolean isEditing) {
        if (isEditing) {
            TextStickerView cur_sticker = activity.currentSticker;
            if (cur_sticker != null) {
                // Cancelling an edit discards the sticker being edited: it is taken out of the map
                // and the container, and currentSticker is cleared.
                activity.textEditState = 0;
                TextStickerView right_sticker = activity.stickers.remove(cur_sticker.getSelfId());
                if (right_sticker != null) {
                    activity.stickerContainer.removeView(right_sticker);
                }
                activity.currentSticker = null;
            }
        }
        // With no stickers left, text mode ends; otherwise the toolbar hidden by onDialogShown is
        // shown again.
        if (activity.stickers.isEmpty()) {
            activity.exitTextMode();
            activity.hideProgress();
        } else {
            activity.textToolbar.setVisibility(View.VISIBLE);
            if (activity.currentSticker != null) {
                activity.currentSticker.setShowHelpBox(true);
                activity.currentSticker.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDialogShown() {
        // INVISIBLE keeps the views' layout space, so the screen does not reflow while the dialog
        // is up.
        activity.textToolbar.setVisibility(View.INVISIBLE);
        activity.textDoneButton.setVisibility(View.INVISIBLE);
    }
}
