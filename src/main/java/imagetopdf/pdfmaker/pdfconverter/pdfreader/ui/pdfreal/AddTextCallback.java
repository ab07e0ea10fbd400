/*
 * Reacts to the PDF viewer's add-text dialog. A confirmed text sets the ink color and text size
 * and adds a text box to the page shown. A cancelled one may delete the box, then either keeps the
 * edit toolbar or leaves text mode. Showing the dialog hides the toolbar controls. All work goes
 * through the page the activity's readerView currently displays.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import androidx.appcompat.imgtopdf.pdfeditor.EditablePageView;
import androidx.appcompat.imgtopdf.pdfeditor.TextBoxAdjustListener;

import app.dialog.AddTextDialog;
import editor.textbox.TextBoxView;
import units.SizeUtils;
import app.util.AppHelper;

public final class AddTextCallback implements AddTextDialog.AddTextCallback {
        public final I2PDFViewerActivity activity;

        public AddTextCallback(I2PDFViewerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextConfirmed(String text, String color, boolean updateExisting) {
            if (!activity.tipShown) {
                activity.tipShown = true;
                String s1 = AppHelper.decodeString("", "");
                String s2 = AppHelper.decodeString("", "");
            }
            // The chosen color is stored as the ink color and saved before the size bar shows it,
            // so later text starts from the same color.
            activity.inkColor = color;
            activity.saveToolSettings();
            activity.showSizeBar(activity.textSize, color, true);
            if (activity.readerView != null && activity.readerView.getDisplayedView() != null) {
                // The listener is cleared and then set to a new TextStyleListener bound to this
                // activity.
                if (activity.readerView.getDisplayedView() instanceof EditablePageView) {
                    ((EditablePageView) activity.readerView.getDisplayedView()).setEditFreeTextAnnotationListener(null);
                    ((EditablePageView) activity.readerView.getDisplayedView()).setEditFreeTextAnnotationListener(new TextStyleListener(activity));
                }
                if (activity.readerView.getDisplayedView() instanceof EditablePageView) {
                    EditablePageView pv = (EditablePageView) activity.readerView.getDisplayedView();
                    new PointF(0.0F, 0.0F);
                    // Color.parseColor throws IllegalArgumentException on a string it cannot read.
                    // textSize is converted to pixels by SizeUtils, and updateExisting is passed
                    // through from the dialog.
                    pv.addTextBox(text, Color.parseColor(color), SizeUtils.toPx(activity.textSize), updateExisting);
                }

            }
        }

        @Override
        public void onTextCancelled(boolean deleteAnnotation) {
            // The branches below cast the displayed page to EditablePageView without checking, so
            // it must be one here.
            if (activity.readerView != null && activity.readerView.getDisplayedView() != null) {
                // With deleteAnnotation set, the box being edited is removed through its adjust
                // listener, when it has one.
                if (deleteAnnotation && ((EditablePageView) activity.readerView.getDisplayedView()).freeTextView != null) {
                    TextBoxView.AdjustListener listener = ((EditablePageView) activity.readerView.getDisplayedView()).freeTextView.adjustListener;
                    if (listener != null) {
                        ((TextBoxAdjustListener) listener).deleteBox();
                    }
                }
                // If the page still holds text items, the edit toolbar and the box come back; with
                // none left, text mode ends.
                if (!((EditablePageView) activity.readerView.getDisplayedView()).textItems.isEmpty()) {
                    activity.editToolbarLayout.setVisibility(View.VISIBLE);
                    if (((EditablePageView) activity.readerView.getDisplayedView()).freeTextView != null) {
                        ((EditablePageView) activity.readerView.getDisplayedView()).freeTextView.setShowBox(true);
                        ((EditablePageView) activity.readerView.getDisplayedView()).freeTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.exitTextMode();
                }
            }
        }

        @Override
        public void onDialogShown() {
            // INVISIBLE keeps the hidden controls' space in the layout, so the toolbar does not
            // shift while the dialog is up.
            activity.editToolbarLayout.setVisibility(View.INVISIBLE);
            activity.backButton.setVisibility(View.INVISIBLE);
            activity.toolbarName.setVisibility(View.INVISIBLE);
        }
    }
