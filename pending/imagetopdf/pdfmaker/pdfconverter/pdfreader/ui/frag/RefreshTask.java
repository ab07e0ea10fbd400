/*
 * A Runnable that passes the fragment's document list and list mode to its list adapter and then
 * refreshes the fragment's views. It reaches the fragment through the owner chain of
 * PdfItemCallback.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

public final class RefreshTask implements Runnable {
    public final PdfItemCallback owner;

    public RefreshTask(PdfItemCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PdfItemCallback o = owner;
        o.owner.fragment.listAdapter.update(o.owner.fragment.documentList, o.owner.fragment.listMode);
        o.owner.fragment.refreshViews();
    }
}
