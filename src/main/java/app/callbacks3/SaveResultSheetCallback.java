/*
 * Keeps the save-result activity for use as a FeedbackSession listener; ResizeSheetTask reads the
 * activity from it.
 */
package app.callbacks3;

import app.fileindex.FeedbackSession;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SaveResultActivity;

public final class SaveResultSheetCallback implements FeedbackSession.FeedbackListener {

    public final I2SaveResultActivity activity;

    public SaveResultSheetCallback(I2SaveResultActivity activity) {
        this.activity = activity;
    }
}
