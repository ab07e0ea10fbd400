package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.graphics.Color;

import androidx.appcompat.imgtopdf.pdfeditor.EditablePageView;

import app.dialog.AddTextDialog;

/** Text typed in the add-text dialog becomes a text box on the shown page. */
public final class AddTextCallback implements AddTextDialog.AddTextCallback {
    public final I2PDFViewerActivity activity;

    public AddTextCallback(I2PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextConfirmed(String text, String color, boolean isCommend) {
        if (activity.readerView == null || !(activity.readerView.getDisplayedView() instanceof EditablePageView)) {
            return;
        }
        EditablePageView page = (EditablePageView) activity.readerView.getDisplayedView();
        page.setInk_color(Color.parseColor(color));
        page.applyTextEdit();
        page.freeTextView.setText(text);
        page.commitFreeText();
        activity.markPageEdited();
        activity.updateEditState();
    }

    @Override
    public void onTextCancelled(boolean isClickBack) {
    }

    @Override
    public void onDialogShown() {
    }
}
