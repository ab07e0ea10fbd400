/*
 * A Runnable that shows the converter's horizontal progress dialog over the picker fragment's
 * activity. AddItemsTask dismisses that same dialog later.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import app.util.AppHelper;

public final class PostActionTask implements Runnable {
    public final ConvertListener owner;

    public PostActionTask(ConvertListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        ConvertListener l = owner;
        l.progressDialog.show(l.fragment.getActivity());
    }
}
