package callbacks;

import annotations.DeleteAnnotationHandler;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2ReaderView;

/** The viewer's reader, told that the edit picked on the shown page was deleted (8). */
public final class CallbackRelay extends DeleteAnnotationHandler {
    public final Object owner;
    public final int id;

    public CallbackRelay(Object owner, int id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onAnnotationDeleted() {
        switch (id) {
            case 8:
                ((I2ReaderView) owner).activity.finishCurrentPage();
                break;
            default:
                break;
        }
    }
}
