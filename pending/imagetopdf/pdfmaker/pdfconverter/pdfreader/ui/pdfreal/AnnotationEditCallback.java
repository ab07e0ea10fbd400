package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.View;

import androidx.appcompat.imgtopdf.pdfeditor.k0;
import androidx.appcompat.imgtopdf.pdfeditor.s0;
import androidx.appcompat.imgtopdf.pdfeditor.w_2;

import app.dialog.AddTextDialog;
import editor.textbox.TextBoxView;
import units.SizeUtils;
import app.util.AppHelper;

public final class AnnotationEditCallback implements AddTextDialog.AddTextCallback {
        public final I2PDFViewerActivity activity;

        public AnnotationEditCallback(I2PDFViewerActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onTextConfirmed(String text, String color, boolean updateExisting) {
            if (!activity.tipShown) {
                activity.tipShown = true;
                String s1 = AppHelper.decodeString("", "");
                String s2 = AppHelper.decodeString("", "");
            }
            activity.inkColor = color;
            activity.savePaintSettings();
            activity.showPaintPanel(activity.textStrokeSizeValue, color, true);
            if (activity.pageView != null && activity.pageView.getDisplayedView() != null) {
                if (activity.pageView.getDisplayedView() instanceof s0) {
                    ((s0) activity.pageView.getDisplayedView()).setEditFreeTextAnnotationListener(null);
                    ((s0) activity.pageView.getDisplayedView()).setEditFreeTextAnnotationListener(new TextStyleListener(activity));
                }
                if (activity.pageView.getDisplayedView() instanceof s0) {
                    k0 pv = (k0) activity.pageView.getDisplayedView();
                    new PointF(0.0F, 0.0F);
                    pv.l(text, Color.parseColor(color), SizeUtils.toPx(activity.textStrokeSize), updateExisting);
                }

            }
        }

        @Override
        public void onTextCancelled(boolean deleteAnnotation) {
            if (activity.pageView != null && activity.pageView.getDisplayedView() != null) {
                if (deleteAnnotation && ((s0) activity.pageView.getDisplayedView()).K != null) {
                    TextBoxView.AdjustListener listener = ((s0) activity.pageView.getDisplayedView()).K.adjustListener;
                    if (listener != null) {
                        ((w_2) listener).a();
                    }
                }
                if (!((s0) activity.pageView.getDisplayedView()).L.isEmpty()) {
                    activity.textPanel.setVisibility(View.VISIBLE);
                    if (((s0) activity.pageView.getDisplayedView()).K != null) {
                        ((s0) activity.pageView.getDisplayedView()).K.setShowBox(true);
                        ((s0) activity.pageView.getDisplayedView()).K.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.exitTextMode();
                }
            }
        }

        @Override
        public void onDialogShown() {
            activity.textPanel.setVisibility(View.INVISIBLE);
            activity.backButton.setVisibility(View.INVISIBLE);
            activity.titleText.setVisibility(View.INVISIBLE);
        }
    }
