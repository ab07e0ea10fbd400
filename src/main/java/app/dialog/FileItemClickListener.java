package app.dialog;

import android.view.View;

import app.base.BaseDialog;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FragmentRefListener;

public final class FileItemClickListener implements View.OnClickListener {

    public final ItemActionHost.ItemActionCallback callback;
    public final PdfHistoryData item;
    public final BaseDialog dialog;

    public FileItemClickListener(ItemActionHost.ItemActionCallback callback, PdfHistoryData item, ItemActionHost dialog) {
        this.callback = callback;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            ((FragmentRefListener) callback).fragment.B0(item, ((FragmentRefListener) callback).index);
        }
        dialog.dismiss();
    }
}
