package annotations;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityRefCallback;

/** Told when an edit on the shown page was deleted, so that the viewer's undo state follows. */
public class DeleteAnnotationHandler {
    public final ActivityRefCallback callback;

    public DeleteAnnotationHandler(ActivityRefCallback callback) {
        this.callback = callback;
    }

    /** For a handler that says itself what follows a deletion. */
    public DeleteAnnotationHandler() {
        this(null);
    }

    public void onAnnotationDeleted() {
        callback.activity.updateEditState();
    }
}
