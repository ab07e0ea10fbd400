package annotations;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityRefCallback;

/** Told when an edit on the shown page was deleted, so that the viewer's undo state follows. */
public final class DeleteAnnotationHandler {
    public final ActivityRefCallback callback;

    public DeleteAnnotationHandler(ActivityRefCallback callback) {
        this.callback = callback;
    }

    public void onAnnotationDeleted() {
        callback.activity.updateEditState();
    }
}
