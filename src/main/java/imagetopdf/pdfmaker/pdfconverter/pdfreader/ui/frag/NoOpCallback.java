/*
 * Security-question tip callback whose two choices do nothing; DocumentSaveCallback passes it for
 * pending documents, so the tip leads nowhere.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.dialog.SecurityQuestionTipDialog;

public final class NoOpCallback implements SecurityQuestionTipDialog.SecurityQuestionCallback {
    public NoOpCallback() {
    }

    @Override
    public final void onGoToSetting() {
    }

    @Override
    public final void onLater() {
    }
}
