package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.content.Context;

import androidx.appcompat.imgtopdf.pdfeditor.b1_2;
import androidx.appcompat.imgtopdf.pdfeditor.h_2;
import androidx.appcompat.imgtopdf.pdfeditor.i0_2;
import androidx.appcompat.imgtopdf.pdfeditor.s0;

import callbacks.CallbackRelay;
import app.util.AppHelper;

import java.util.Objects;

public final class ViewerEventListener extends i0_2 {
    public final I2PDFViewerActivity activity;

    public ViewerEventListener(I2PDFViewerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void A() {
        String decodeString = AppHelper.decodeString("", "");
        String decodeString2 = AppHelper.decodeString("", "");
    }

    @Override
    public final void l(int page) {
        String pageNumberString;
        I2PDFViewerActivity activity = this.activity;
        if (activity.pdfCore == null) {
            return;
        }
        if (!(activity.slideText == null || activity.scrollHandle == null)) {
            if (activity.legacyLayout) {
                pageNumberString = String.format(AppHelper.decodeString("", ""), new Object[]{"" + activity.pdfCore.countPages(), "" + (page + 1)});
            } else {
                pageNumberString = String.format(AppHelper.decodeString("", ""), new Object[]{"" + (page + 1), "" + activity.pdfCore.countPages()});
            }
            activity.slideText.setText(pageNumberString);
            super.l(page);
            AppHelper.decodeString("", "");
            I2PDFViewerActivity.preloadPage(activity, page);
            s0 view = (s0) activity.pageView.getDisplayedView();
            if (view != null) {
                view.setDeleteAnnotation(null);
                view.setDeleteAnnotation(new s0.g_2() {
                    @Override
                    public final void b() {
                        ViewerEventListener.this.activity.finishCurrentPage();
                    }
                });
            }
        }
    }

    @Override
    public final void u() {
        String decodeString = AppHelper.decodeString("", "");
        int paintPage = I2PDFViewerActivity.MODE_PAINT;
    }

    @Override
    public final void v() {
        I2PDFViewerActivity activity = this.activity;
        if (!activity.barsVisible) {
            activity.showBars();
            return;
        }
        int ordinal = activity.toolbarMode;
        int paintPage = I2PDFViewerActivity.MODE_PAINT;
        if (ordinal == 0) {
            I2PDFViewerActivity.hideBars(activity);
        }
    }

    @Override
    public final void w(h_2 selection) {
        String decodeString = AppHelper.decodeString("", "");
        String decodeString2 = AppHelper.decodeString("", "");
        Objects.toString(selection);
        I2PDFViewerActivity activity = this.activity;
        int ordinal = activity.editState.ordinal();
        if (ordinal == 2) {
            if (selection == h_2.Annotation) {
                activity.showBars();
                activity.editState = EditState.ANNOTATION_SELECTED;
                b1_2 pageView = activity.pageView;
                if (pageView != null) {
                    s0 view = (s0) pageView.getDisplayedView();
                    if (view != null && view.getDeleteAnnotation() == null) {
                        activity.registerUnRedoListener();
                        view.setDeleteAnnotation(null);
                        view.setDeleteAnnotation(new CallbackRelay(this, 8));
                    }
                }
            }
        } else if (ordinal == 3) {
            activity.editState = EditState.ANNOTATE;
        }
    }

    @Override
    public final void x() {
    }

    @Override
    public final void y() {
    }

    @Override
    public final void z() {
        String decodeString = AppHelper.decodeString("", "");
        String decodeString2 = AppHelper.decodeString("", "");
    }
}
