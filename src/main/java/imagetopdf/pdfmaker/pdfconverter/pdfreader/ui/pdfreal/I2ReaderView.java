/*
 * Turns the reader's page and tap events into updates of the viewer activity. On a page change it
 * refreshes the page-number label, requests a render and rebinds the shown page's delete handler.
 * Taps show the bars, or hide them in edit mode 0. Hit events move topBarMode between ANNOT and
 * ANNOTATION_SELECTED, binding a delete handler on the first annotation hit.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.content.Context;

import androidx.appcompat.imgtopdf.pdfeditor.EditablePageView;
import androidx.appcompat.imgtopdf.pdfeditor.PDFReaderView;
import androidx.appcompat.imgtopdf.pdfeditor.SelectionType;

import annotations.DeleteAnnotationHandler;

import callbacks.CallbackRelay;
import app.util.AppHelper;

import java.util.Objects;

public final class I2ReaderView extends PDFReaderView {
    public final I2PDFViewerActivity activity;

    public I2ReaderView(I2PDFViewerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onBlankTap() {
        String decodeString = AppHelper.decodeString("", "");
        String decodeString2 = AppHelper.decodeString("", "");
    }

    @Override
    public final void notifyPageChanged(int page) {
        String pageNumberString;
        I2PDFViewerActivity activity = this.activity;
        // Without a loaded core there is no page count, so the event is ignored.
        if (activity.core == null) {
            return;
        }
        // Both the label and the scroll handle must exist. Otherwise super.notifyPageChanged, the
        // render request and the handler rebinding are skipped as well.
        if (!(activity.pageNumberText == null || activity.scrollHandle == null)) {
            // The format arguments are swapped for right-to-left. For index 2 of 10 pages, RTL
            // passes ("10", "3") and LTR passes ("3", "10").
            if (activity.isRtl) {
                pageNumberString = String.format(AppHelper.decodeString("", ""), new Object[]{"" + activity.core.countPages(), "" + (page + 1)});
            } else {
                pageNumberString = String.format(AppHelper.decodeString("", ""), new Object[]{"" + (page + 1), "" + activity.core.countPages()});
            }
            activity.pageNumberText.setText(pageNumberString);
            super.notifyPageChanged(page);
            AppHelper.decodeString("", "");
            I2PDFViewerActivity.requestPageRender(activity, page);
            EditablePageView view = (EditablePageView) activity.readerView.getDisplayedView();
            // Clearing and then setting leaves the shown page with one handler, which calls
            // finishCurrentPage when an annotation is deleted.
            if (view != null) {
                view.setDeleteAnnotation(null);
                view.setDeleteAnnotation(new DeleteAnnotationHandler() {
                    @Override
                    public final void onAnnotationDeleted() {
                        I2ReaderView.this.activity.finishCurrentPage();
                    }
                });
            }
        }
    }

    @Override
    public final void onScrollStart() {
        String decodeString = AppHelper.decodeString("", "");
        int paintPage = I2PDFViewerActivity.MODE_PAINT;
    }

    @Override
    public final void onTapCommit() {
        I2PDFViewerActivity activity = this.activity;
        // While the bars are hidden, a tap only reveals them.
        if (!activity.isBarsVisible) {
            activity.showBars();
            return;
        }
        int ordinal = activity.editMode;
        int paintPage = I2PDFViewerActivity.MODE_PAINT;
        // Only edit mode 0 hides the bars on a tap; in other modes they stay up.
        if (ordinal == 0) {
            I2PDFViewerActivity.hideBars(activity);
        }
    }

    @Override
    public final void onHitType(SelectionType selection) {
        String decodeString = AppHelper.decodeString("", "");
        String decodeString2 = AppHelper.decodeString("", "");
        Objects.toString(selection);
        I2PDFViewerActivity activity = this.activity;
        // The ordinals follow TopBarMode's order: 2 is ANNOT and 3 is ANNOTATION_SELECTED.
        int ordinal = activity.topBarMode.ordinal();
        if (ordinal == 2) {
            if (selection == SelectionType.Annotation) {
                activity.showBars();
                activity.topBarMode = TopBarMode.ANNOTATION_SELECTED;
                PDFReaderView pageView = activity.readerView;
                if (pageView != null) {
                    EditablePageView view = (EditablePageView) pageView.getDisplayedView();
                    // The handler is bound only when the page has none, so repeated hits keep the
                    // existing one.
                    if (view != null && view.getDeleteAnnotation() == null) {
                        activity.bindUndoRedoListener();
                        view.setDeleteAnnotation(null);
                        view.setDeleteAnnotation(new CallbackRelay(this, 8));
                    }
                }
            }
        } else if (ordinal == 3) {
            // Any hit while an annotation is selected returns the bar to ANNOT.
            activity.topBarMode = TopBarMode.ANNOT;
        }
    }

    @Override
    public final void onLongPressAction() {
    }

    @Override
    public final void onEdgeTap() {
    }

    @Override
    public final void onPreTap() {
        String decodeString = AppHelper.decodeString("", "");
        String decodeString2 = AppHelper.decodeString("", "");
    }
}
