/*
 * PageDrawTask subclass built with -1 whose draw ignores its data and position and does nothing.
 */
package app.dialog;

import app.history2.PdfHistoryData;
import app.thumbs.PageDrawTask;

public final class NoOpItemBinder extends PageDrawTask {
    public NoOpItemBinder() {
        super(-1);
    }

    @Override
    public final void draw(PdfHistoryData data, int position) {

    }
}
