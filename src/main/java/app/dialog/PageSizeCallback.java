package app.dialog;

import app.callbacks.DialogActionCallback;
import app.pelnoria.PageSizeAdapter;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;

/**
 * The page-size sheet of the preview: the row tapped is kept in owner.selectedPageSize; "OK"
 * gives the document that size, "Cancel" forgets the choice.
 */
public final class PageSizeCallback implements PageSizeAdapter.PageSizeListener, DialogActionCallback {
    public final I2PDFPreviewActivity owner;

    public PageSizeCallback(I2PDFPreviewActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPrimaryAction() {
        owner.pdfInfo.record.pageSize = owner.selectedPageSize;
        owner.pageSizeText.setText(AppHelper.getPageSizeName(owner.selectedPageSize));
    }

    @Override
    public void onSecondaryAction() {
        owner.selectedPageSize = owner.pdfInfo.record.pageSize;
    }
}
