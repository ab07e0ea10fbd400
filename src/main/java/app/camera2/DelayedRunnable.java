package app.camera2;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListSortActivity;

/** Work posted to run after the current step; kind 1: the sort screen numbers its pages again. */
public final class DelayedRunnable implements Runnable {
    public final Object owner;
    public final int kind;

    public DelayedRunnable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((I2PageListSortActivity) owner).adapter.refresh();
        }
    }
}
